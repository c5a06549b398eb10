/*
 * Stand-in for the Mimo SDK's splash ad: a full-screen block over the container that closes after
 * five seconds or when tapped (skip).
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 5000;
    private TextView view;
    private SplashAdListener listener;
    private final Runnable dismiss = this::dismiss;

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int error, String message);

        void onAdShow();

        void onAdDismissed();

        void onAdClick();

        void onAdRenderFailed();
    }

    /**
     * Shows a fixed label instead of a fetched ad, and a tap skips it without calling onAdClick,
     * unlike the real SDK, which reports clicks.
     */
    public void loadAndShow(ViewGroup container, String placementId, SplashAdListener listener) {
        this.listener = listener;
        MimoSdk.load(placementId, () -> {
            listener.onAdLoaded();
            view = AdViews.block(container.getContext(), "开屏广告 " + placementId + "（点击跳过）", Color.rgb(0, 121, 107));
            view.setOnClickListener(v -> dismiss());
            AdViews.addTo(container, view, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow();
            MimoSdk.MAIN.postDelayed(dismiss, SHOW_MILLIS);
        }, listener::onAdLoadFailed);
    }

    private void dismiss() {
        MimoSdk.MAIN.removeCallbacks(dismiss);
        if (view != null) {
            AdViews.remove(view);
            view = null;
            listener.onAdDismissed();
        }
    }

    public void destroy() {
        MimoSdk.MAIN.removeCallbacks(dismiss);
        AdViews.remove(view);
        view = null;
    }
}
