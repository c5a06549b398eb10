/*
 * Stand-in for the Mimo SDK's rewarded video: a full-screen dialog whose video runs fifteen
 * seconds; the reward is granted only once it has run. Back or a tap closes it, earlier too
 * (skipped: no reward). Each loaded ad shows once.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

public class RewardVideoAd {
    static final long VIDEO_MILLIS = 15000;
    private String loaded;
    private Dialog dialog;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    /**
     * Succeeds on init and a non-empty id alone, with no network request, unlike the real SDK.
     */
    public void loadAd(String placementId, RewardVideoLoadListener listener) {
        MimoSdk.load(placementId, () -> {
            loaded = placementId;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (loaded == null) {
            listener.onAdFailed("no rewarded video loaded");
            return;
        }
        TextView content = AdViews.block(activity, "激励视频 " + loaded + "（播放中）", Color.rgb(239, 108, 0));
        boolean[] rewarded = {false};
        Runnable videoEnd = () -> {
            rewarded[0] = true;
            content.setText("激励视频 " + loaded + "（奖励已发放，点击关闭）");
            listener.onVideoComplete();
            listener.onReward();
        };
        dialog = AdViews.fullScreen(activity, content);
        dialog.setOnDismissListener(d -> {
            MimoSdk.MAIN.removeCallbacks(videoEnd);
            loaded = null;
            if (!rewarded[0]) listener.onVideoSkip();
            listener.onAdDismissed();
        });
        dialog.show();
        listener.onAdPresent();
        listener.onVideoStart();
        // In this stub the reward comes from a fixed fifteen-second timer rather than real
        // playback, and onAdClick, onVideoPause and onPicAdEnd are never called.
        MimoSdk.MAIN.postDelayed(videoEnd, VIDEO_MILLIS);
    }

    public void destroy() {
        loaded = null;
        if (dialog != null) dialog.dismiss();
    }
}
