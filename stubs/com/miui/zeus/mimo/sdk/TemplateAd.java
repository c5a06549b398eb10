/*
 * Stand-in for the Mimo SDK's template ad: a block added to the given container; a tap closes it.
 * A destroyed template ad loads no more.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class TemplateAd {
    private String loaded;
    private TextView view;
    private boolean destroyed;

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int error, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFailed(int error, String message);

        void onAdClick();
    }

    /**
     * Loads with no ad request once the SDK is initialized and the id is non-empty, unlike the
     * real SDK, which fetches one over the network.
     */
    public void load(String placementId, TemplateAdLoadListener listener) {
        if (destroyed) {
            MimoSdk.MAIN.post(() -> listener.onAdLoadFailed(MimoSdk.ERROR_DESTROYED, "template ad destroyed"));
            return;
        }
        MimoSdk.load(placementId, () -> {
            loaded = placementId;
            listener.onAdLoaded();
        }, listener::onAdLoadFailed);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        if (loaded == null) {
            listener.onAdRenderFailed(MimoSdk.ERROR_NO_AD, "no template ad loaded");
            return;
        }
        view = AdViews.block(container.getContext(), "模板广告 " + loaded + "（点击关闭）", Color.rgb(106, 27, 154));
        // A tap dismisses the block here and never calls onAdClick.
        view.setOnClickListener(v -> {
            AdViews.remove(view);
            listener.onAdDismissed();
        });
        AdViews.addTo(container, view, ViewGroup.LayoutParams.WRAP_CONTENT);
        loaded = null;
        listener.onAdShow();
    }

    public void destroy() {
        AdViews.remove(view);
        view = null;
        destroyed = true;
    }
}
