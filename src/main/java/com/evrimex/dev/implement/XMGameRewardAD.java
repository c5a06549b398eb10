/*
 * Loads and shows mimo rewarded videos for one placement and turns their callbacks into the core
 * listener's show, close and fail events. A successful load sets isReady; a failed one schedules
 * backoff retries through retryHandler. Showing reports onAdShow when the video appears. On
 * dismissal it reports close only if onReward fired since the last load, and otherwise reports a
 * failure with a skip message.
 */
package com.evrimex.dev.implement;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.evrimex.core.data.Constants;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmGameReward;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.concurrent.TimeUnit;

public final class XMGameRewardAD extends AOvmGameReward{

    private int retryCount = 0;
    private IOVMADListener iovmadListener;
    private RewardVideoAd mRewardVideoAd;
    /**
     * Set by onReward and cleared only by load(), so it records whether the video shown since the
     * last load granted its reward.
     */
    private boolean shouldRewardCallback;

    public XMGameRewardAD(String placementId) {
        super(placementId);
    }

    @Override
    public void initSelf() {
        mRewardVideoAd = new RewardVideoAd();
    }

    @Override
    public void load() {
        shouldRewardCallback = false;
        realLoad();
    }

    @Override
    public void realLoad() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.loadAd(placementId,loadListener);
        }
    }

    @Override
    public void doReload() {
        load();
    }

    @Override
    public void onDestroy() {
        if(mRewardVideoAd != null) mRewardVideoAd.destroy();
    }

    @Override
    public boolean isGameRewardAdReady() {
        // Requires both the shared ad-initialized flag and this placement's own load result.
        return OVMManager.get().getAdInitialized() && isReady;
    }

    @Override
    public void showGameRewardAD(IOVMADListener listener) {
        iovmadListener = listener;
        if (mRewardVideoAd == null) {
            iovmadListener.onAdFail(Constants.ERR_CODE, "reward ad is null.");
            return;
        }
        // Readiness is not consulted here; only a missing ad object is rejected before showing.
        mRewardVideoAd.showAd(wGameActivity.get(),rewardVideoInteractionListener);
    }

    private final RewardVideoAd.RewardVideoLoadListener loadListener = new RewardVideoAd.RewardVideoLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            isReady = true;
            retryCount = 0;
            // Cancels any retry still pending, since this load has already succeeded.
            retryHandler.removeMessages(0);
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            ZyLog.showError("XMGameRewardAD#onAdLoadFailed code:"+code+";msg:"+msg);
            isReady = false;
            isFullScreenDisplay = false;
            // retryCount counts scheduled retries and is reset only on success. Failures with
            // counts 0, 1 and 2 each schedule a retry, and the fourth failure in a row stops.
            if (retryCount > 2) {
                ZyLog.showError("retry 3 times, but no available ad. stop!");
                return;
            }
            // Exponential backoff: 4s, 8s, 16s
            long delay = (long) Math.pow(2, retryCount + 2);
            // With retryCount 1 the delay is 2^(1+2) = 8 seconds, sent as 8000 ms for message 0;
            // the counter rises only after scheduling.
            retryHandler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(delay));
            retryCount++;
        }

        @Override
        public void onAdRequestSuccess() {

        }
    };

    private final RewardVideoAd.RewardVideoInteractionListener rewardVideoInteractionListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdPresent() {
            isFullScreenDisplay = true;
            if (iovmadListener != null) {
                iovmadListener.onAdShow();
            }
        }

        @Override
        public void onAdDismissed() {
            isFullScreenDisplay = false;
            if (iovmadListener != null) {
                if (shouldRewardCallback) {
                    iovmadListener.onAdClose();
                } else {
                    // A dismissal without onReward is passed on as a failure with this fixed code
                    // and the message skip.
                    iovmadListener.onAdFail(11259615,"skip");
                }
            }
            // Message 2 is posted one second after every dismissal, whether or not the reward was
            // earned.
            retryHandler.sendEmptyMessageDelayed(2, 1000);
        }

        @Override
        public void onAdFailed(String msg) {
            isFullScreenDisplay = false;
            if (iovmadListener != null) {
                iovmadListener.onAdFail(Constants.ERR_CODE, msg);
            }
            ZyLog.showError("XMGameRewardAD#onAdFailed msg:"+msg);
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onReward() {
            shouldRewardCallback = true;
        }
        @Override
        public void onVideoPause() {

        }

        @Override
        public void onPicAdEnd() {

        }
        @Override
        public void onVideoSkip() {

        }
    };

}
