/*
 * Loads and shows mimo interstitial ads for one placement, forwarding show, close and render
 * failure to the listener given at show time. A successful load sets isReady and clears pending
 * retries. Failed loads retry with growing delays through retryHandler. Each close clears isReady
 * and posts retry message 0 after 15 seconds.
 */
package com.evrimex.dev.implement;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.evrimex.core.data.Constants;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmInterAD;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.concurrent.TimeUnit;

public final class XMInterAD extends AOvmInterAD {

    private int retryCount = 0;
    private InterstitialAd mInterstitialAd;
    private IOVMADListener iovmadListener;

    public XMInterAD(String placementId) {
        super(placementId);
    }

    @Override
    public void initSelf(){
        mInterstitialAd = new InterstitialAd();
    }

    @Override
    public void load() {
        realLoad();
    }

    @Override
    public void realLoad() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(placementId,loadCallback);
        }else {
            ZyLog.showError("XMInterAD#realLoad xiaomi inter ad is null.");
        }
    }

    @Override
    public boolean isInterAdReady() {
        // Requires both the shared ad-initialized flag and this placement's own loaded state.
        return OVMManager.get().getAdInitialized() && isReady;
    }

    @Override
    public void showInterAd(IOVMADListener listener) {
        iovmadListener = listener;
        if (mInterstitialAd == null){
            listener.onAdFail(Constants.ERR_CODE,"XMInterAD#showInterAd inter ad is null.");
            return;
        }
        // A show before the ad is ready fails at once and starts a new load, so a later show can
        // find an ad.
        if (!isInterAdReady()){
            iovmadListener.onAdFail(Constants.ERR_CODE,"XMInterAD#showInterAd inter ad is not ready.");
            load();
            return;
        }
        mInterstitialAd.show(wGameActivity.get(),interactionListener);
    }

    @Override
    public void onDestroy() {
        if(mInterstitialAd != null) mInterstitialAd.destroy();
    }

    @Override
    public void doReload() {
        load();
    }

    private final InterstitialAd.InterstitialAdLoadListener loadCallback = new InterstitialAd.InterstitialAdLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            isReady = true;
            retryCount = 0;
            // Drops any retry still pending from earlier failures.
            retryHandler.removeMessages(0);
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            ZyLog.showError("XMInterAD#onAdLoadFailed code:"+code+";msg:"+msg+";placement:"+placementId);
            isReady = false;
            // Retries are counted per run of failures: counts 0, 1 and 2 schedule a retry, the
            // fourth failure in a row only logs, and only a successful load resets the counter.
            if (retryCount > 2) {
                ZyLog.showError("ad retry 3 times, but no available ad. stop!");
                return;
            }
            // Exponential backoff: 4s, 8s, 16s
            long delay = (long) Math.pow(2, retryCount + 2);
            // For retryCount 2 the delay is 2^4 = 16 seconds, or 16000 ms for message 0; the
            // counter rises after scheduling, so the next failure waits twice as long.
            retryHandler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(delay));
            retryCount++;
        }

        @Override
        public void onAdRequestSuccess() {

        }
    };

    private final InterstitialAd.InterstitialAdInteractionListener interactionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onRenderFail(int code, String msg) {
            if(iovmadListener != null)
                iovmadListener.onAdFail(code,msg);
            ZyLog.showError("XMInterAD#onRenderFail code:"+code+";msg:"+msg);
        }

        @Override
        public void onAdShow() {
            if(iovmadListener != null) iovmadListener.onAdShow();
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClosed() {
            if(iovmadListener != null) iovmadListener.onAdClose();
            // Clears isReady so that isInterAdReady stays false until another load succeeds, then
            // queues message 0 (the same message failed loads use) 15 seconds after the close.
            isReady = false;
            retryHandler.sendEmptyMessageDelayed(0, 15000L);
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoEnd() {

        }
    };
}
