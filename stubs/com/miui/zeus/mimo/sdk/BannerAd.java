/*
 * Stand-in for the Mimo SDK's banner: a strip added to the given parent; a tap closes it. A
 * destroyed banner loads no more.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAd {
    private String loaded;
    private TextView view;
    private boolean destroyed;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onRenderSuccess();

        void onRenderFail(int code, String msg);

        void onAdShow();

        void onAdClick();

        void onAdDismiss();
    }

    public void loadAd(String placementId, BannerLoadListener listener) {
        if (destroyed) {
            MimoSdk.MAIN.post(() -> listener.onAdLoadFailed(MimoSdk.ERROR_DESTROYED, "banner destroyed"));
            return;
        }
        MimoSdk.load(placementId, () -> {
            loaded = placementId;
            listener.onBannerAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, ViewGroup parent, BannerInteractionListener listener) {
        if (loaded == null) {
            listener.onRenderFail(MimoSdk.ERROR_NO_AD, "no banner loaded");
            return;
        }
        view = AdViews.block(activity, "横幅广告 " + loaded + "（点击关闭）", Color.rgb(21, 101, 192));
        view.setOnClickListener(v -> {
            AdViews.remove(view);
            listener.onAdDismiss();
        });
        AdViews.addTo(parent, view, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        AdViews.remove(view);
        view = null;
        destroyed = true;
    }
}
