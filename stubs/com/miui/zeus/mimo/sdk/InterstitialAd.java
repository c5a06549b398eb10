/*
 * Stand-in for the Mimo SDK's interstitial: a full-screen dialog; back or a tap closes it. Each
 * loaded ad shows once.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

public class InterstitialAd {
    private String loaded;
    private Dialog dialog;

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    /**
     * Answers only from the init flag and the placement id, with no ad request made, unlike the
     * real SDK, which fetches an ad over the network.
     */
    public void loadAd(String placementId, InterstitialAdLoadListener listener) {
        MimoSdk.load(placementId, () -> {
            loaded = placementId;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (loaded == null) {
            listener.onRenderFail(MimoSdk.ERROR_NO_AD, "no interstitial loaded");
            return;
        }
        // A tap here only closes the dialog and never calls onAdClick or any video callback.
        dialog = AdViews.fullScreen(activity, AdViews.block(activity, "插屏广告 " + loaded + "（点击关闭）", Color.rgb(198, 40, 40)));
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        loaded = null;
        dialog.show();
        listener.onAdShow();
    }

    public void destroy() {
        loaded = null;
        if (dialog != null) dialog.dismiss();
    }
}
