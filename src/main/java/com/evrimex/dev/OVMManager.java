/*
 * Shows the ad registered under a placement id and keeps the rules shared by all ads: whether the
 * ad SDK is initialised, whether a full-screen ad is playing (another interstitial, template or
 * reward then fails with ERR_CODE_REPEAT), the least time between the close of a game-asked
 * interstitial and the next interstitial, and whether the device's city is a locked one.
 */
package com.evrimex.dev;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.evrimex.core.data.BannerConfig;
import com.evrimex.core.data.Constants;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.ovm.proxy.AOvmBanner;
import com.evrimex.core.ovm.proxy.AOvmGameReward;
import com.evrimex.core.ovm.proxy.AOvmInterAD;
import com.evrimex.core.ovm.proxy.AOvmNTemplate;
import com.evrimex.core.proxy.ALockCity;
import com.evrimex.core.proxy.AProxyCollection;

/**
 * The single instance keeps these flags for the whole process, so a value set during one game
 * activity still holds for the next.
 */
public final class OVMManager {

    private static final OVMManager instance = new OVMManager();

    /**
     * Set from the ad SDK's init callback; none of the show methods here consult it.
     */
    private boolean adInitialized;
    /**
     * While true, every interstitial, template, native-express and reward request fails with
     * ERR_CODE_REPEAT and the interstitial gap is not checked; banners ignore it.
     */
    private boolean fullScreenADPlaying;
    private boolean playForceAD;
    /**
     * Milliseconds of SystemClock.elapsedRealtime, which keeps counting through deep sleep and
     * ignores wall-clock changes; -1 means nothing recorded yet, so no gap applies.
     */
    private long lastVideoDisplayTime = -1;
    /**
     * Zero, the start value, turns the gap off, since an elapsed time is never below zero.
     */
    private long limitPlayTimeSeconds;

    public static OVMManager get() {
        return instance;
    }

    public void setAdInitResult(boolean result) {
        adInitialized = result;
    }

    public boolean getAdInitialized() {
        return adInitialized;
    }

    public void setFullScreenADPlaying(boolean playing) {
        fullScreenADPlaying = playing;
    }

    public void setPlayForceAD(boolean playForceAD) {
        this.playForceAD = playForceAD;
    }

    public boolean isPlayForceAD() {
        return playForceAD;
    }

    /**
     * Stamps the moment the interstitial gap is measured from.
     */
    public void updateLastVideoDisplayTime() {
        lastVideoDisplayTime = SystemClock.elapsedRealtime();
    }

    public void setLimitPlayTimeSeconds(long seconds) {
        limitPlayTimeSeconds = seconds;
    }

    /**
     * False when no ALockCity is registered; otherwise true only if its lock list contains the
     * city from the server config.
     */
    public boolean isHitCity() {
        ALockCity lockCity = AProxyCollection.getFuncImpl(ALockCity.class);
        return lockCity != null && lockCity.lockCities().contains(ServerAdConfig.getConfig().getCity());
    }

    /**
     * Fails with ERR_CODE when the id maps to no banner (an absent id gives null, which fails
     * instanceof) or when no game activity is held; otherwise the banner is docked at the bottom
     * of the activity's content view, full width and as tall as its content.
     */
    public void showBanner(String placementId, IOVMADListener listener) {
        Object ad = AProxyCollection.allAds().get(placementId);
        Activity activity = Dayz.getInstance().getGameActivity();
        if (!(ad instanceof AOvmBanner) || activity == null) {
            listener.onAdFail(Constants.ERR_CODE, "OVMManager#showBanner no banner for " + placementId);
            return;
        }
        ((AOvmBanner) ad).showBanner(new BannerConfig(activity.findViewById(android.R.id.content),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                BannerConfig.Position.BOTTOM, 0, 0, 0, 0), listener);
    }

    /**
     * Refusals are checked in order: the gap, then a playing full-screen ad, then a missing or
     * wrong-kind ad; the cast only runs once the type check has passed.
     */
    public void showInterAD(String placementId, IOVMADListener listener) {
        Object ad = AProxyCollection.allAds().get(placementId);
        if (checkInterRefused(ad instanceof AOvmInterAD, placementId, listener)) return;
        ((AOvmInterAD) ad).showInterAd(listener);
    }

    public void showNativeTemplate(String placementId, IOVMADListener listener) {
        Object ad = AProxyCollection.allAds().get(placementId);
        if (checkInterRefused(ad instanceof AOvmNTemplate, placementId, listener)) return;
        ((AOvmNTemplate) ad).showNativeTemplateAd(listener);
    }

    /**
     * Always ends in onAdFail through checkInterRefused with found false: the gap message, the
     * repeat code, or the no-ad message, in that order of precedence.
     */
    public void showNativeExpress(String placementId, IOVMADListener listener) {
        // 未接入原生自渲染插屏
        checkInterRefused(false, placementId, listener);
    }

    /**
     * Rewards skip the interstitial gap, so a reward can show right after an interstitial closes,
     * but they are still refused while a full-screen ad plays.
     */
    public void showGameRewardAD(String placementId, IOVMADListener listener) {
        Object ad = AProxyCollection.allAds().get(placementId);
        if (checkRefused(ad instanceof AOvmGameReward, placementId, listener)) return;
        ((AOvmGameReward) ad).showGameRewardAD(listener);
    }

    private boolean checkInterRefused(boolean found, String placementId, IOVMADListener listener) {
        // With limitPlayTimeSeconds 30 and the last stamp at 100000 ms, a request at 129000 ms
        // (29000 < 30000) is refused with ERR_CODE, while one at 130000 ms goes on to
        // checkRefused.
        if (!fullScreenADPlaying && lastVideoDisplayTime >= 0
                && SystemClock.elapsedRealtime() - lastVideoDisplayTime < limitPlayTimeSeconds * 1000) {
            listener.onAdFail(Constants.ERR_CODE, "OVMManager#interstitial too soon after the last one");
            return true;
        }
        return checkRefused(found, placementId, listener);
    }

    /**
     * Each refusal calls onAdFail exactly once and returns true, so callers return without
     * touching the ad.
     */
    private boolean checkRefused(boolean found, String placementId, IOVMADListener listener) {
        if (fullScreenADPlaying) {
            listener.onAdFail(Constants.ERR_CODE_REPEAT, "OVMManager#a full screen ad is playing");
            return true;
        }
        if (!found) {
            listener.onAdFail(Constants.ERR_CODE, "OVMManager#no ad of that kind for " + placementId);
            return true;
        }
        return false;
    }
}
