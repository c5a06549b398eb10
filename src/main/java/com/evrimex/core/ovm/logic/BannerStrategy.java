/*
 * Drives banner display for the game. start picks the first server banner plan and checks its
 * state and city lock. It then tries the plan's placements one at a time through OVMManager,
 * either in list order or, when isAllSameSort is true, in random order without repeats. Each
 * attempt reports to interim, which moves to the next placement on failure. Results reach the game
 * through mFlushBannerCallback, whose onAdShow schedules a main-thread refresh that hides every
 * AOvmBanner and calls start again with the same game callback.
 */
package com.evrimex.core.ovm.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evrimex.core.data.Constants;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.interf.IOVMConfig;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanBannerBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.ovm.proxy.AOvmBanner;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.util.common.NumUtil;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BannerStrategy {

    private static final class SingleTon{
        private static final BannerStrategy strategy = new BannerStrategy();
    }

    public static BannerStrategy strategy(){
        return SingleTon.strategy;
    }


    /**
     * Position in the plan's ad list for ordered mode; interim advances it by one per failed
     * placement, and each start sets it back to 0.
     */
    private int mDisplayIndex = 0;
    /**
     * Game listener from the last start call; the refresh handler reuses it when it restarts the
     * cycle.
     */
    private IOVMADListener mGameBannerCallback;
    private OvmPlanBannerBean mTargetStrategy;
    /**
     * Placements still untried in random mode; each pick removes its entry, so a pass never
     * repeats one. Each start empties it before the plan's list is added.
     */
    private final List<OvmAdInfo> randomPlayOvmList = new ArrayList<>();

    /**
     * Flush Banner
     */
    private void flushBanner(){
        // With no plan the refresh defaults to 30 seconds. A plan refresh_time of 45 sends message
        // 0 after 45 * 1000 = 45000 ms, and zero or negative disables refresh.
        int refreshTime = mTargetStrategy == null ? 30 :mTargetStrategy.getRefresh_time();
        // 判断是否需要循环刷新
        if (refreshTime > 0) {
            handler.sendEmptyMessageDelayed(0, refreshTime * 1000L);
        }
    }


    /**
     * Runs on the main looper so banner hiding and reloading happen on the UI thread; any message
     * triggers a full hide-and-restart cycle.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ZyLog.showLog("flush Banner .");
            clearAllBanner();
            start(mGameBannerCallback);
        }
    };

    /**
     * Clear all the banner
     */
    private void clearAllBanner() {
        // Hides every AOvmBanner held in AProxyCollection, not only ones this strategy started;
        // other ad kinds in the collection are left alone.
        for (Map.Entry<Object, Object> entry : AProxyCollection.allAds().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof AOvmBanner) {
                AOvmBanner targetAd = (AOvmBanner) value;
                targetAd.hideBanner();
            }
        }
    }

    /**
     * Each failure branch reports through mFlushBannerCallback, so a pending refresh is cancelled
     * and the game listener hears the result. With no plans at all, the configured default banner
     * is shown directly.
     */
    public void start(IOVMADListener callback){
        mGameBannerCallback = callback;
        OvmPlanBannerBean target = checkStrategyAvailable();
        if (target == null){
            showDefaultBanner(mFlushBannerCallback);
            return;
        }
        int planState = target.getPlan_state();
        if (planState == 0){
            mFlushBannerCallback.onAdFail(Constants.ERR_CODE, "Strategy status is close.do not show ad");
            return;
        }
        // A plan lock_city of 1 blocks display only while OVMManager.isHitCity returns true.
        if (target.getLock_city() == 1 && OVMManager.get().isHitCity()){
            mFlushBannerCallback.onAdFail(Constants.ERR_CODE, "Lock city.do not show ad");
            return;
        }
        reset(target);
        startDisplayCheck();
    }

    private void startDisplayCheck(){
        if (mTargetStrategy.isAllSameSort()){
            randomPlayOvmList.addAll(mTargetStrategy.getOvmAdInfoList());
            startRandomDisplayNext();
        }else{
            startDisplayNext(mDisplayIndex);
        }
    }

    private void startRandomDisplayNext(){
        if (randomPlayOvmList.size() == 0){
            // Every placement has been tried. If the default banner id is in the plan with state
            // 1, it was already among those tries, so failure is reported; otherwise the default
            // banner gets one last attempt.
            boolean isDefaultPlacement = findDefaultPlacementInServer(mTargetStrategy.getOvmAdInfoList());
            if (isDefaultPlacement){
                mFlushBannerCallback.onAdFail(Constants.ERR_CODE,"BannerStrategy#all placementId failed");
            }else{
                showDefaultBanner(mFlushBannerCallback);
            }
            return;
        }
        // remove(Object) drops the chosen entry before showing it, so a failure callback picks
        // among the rest.
        int randomNum = NumUtil.randomNum(randomPlayOvmList.size());
        OvmAdInfo ovmAdInfo = randomPlayOvmList.get(randomNum);
        randomPlayOvmList.remove(ovmAdInfo);
        startDisplay(ovmAdInfo);
    }

    private void startDisplayNext(int displayIndex){
        List<OvmAdInfo> ovmAdInfoList = mTargetStrategy.getOvmAdInfoList();
        if (displayIndex >= ovmAdInfoList.size()){
            boolean isDefaultPlacement = findDefaultPlacementInServer(ovmAdInfoList);
            if (isDefaultPlacement){
                mFlushBannerCallback.onAdFail(Constants.ERR_CODE,"BannerStrategy#all placementId failed");
            }else{
                showDefaultBanner(mFlushBannerCallback);
            }
            return;
        }
        startDisplay(ovmAdInfoList.get(displayIndex));
    }

    private void startDisplay(OvmAdInfo ovmAd) {
        // Every placement attempt reports to interim, never straight to the game, so failures can
        // advance to the next candidate.
        OVMManager.get().showBanner(ovmAd.getPlacementId(), interim);
    }

    private boolean findDefaultPlacementInServer(List<OvmAdInfo> ovmAdInfoList){
        // Matches on placement id and requires state 1. A disabled copy of the default id does not
        // count, so the default is still tried.
        IOVMConfig config = SdkConfig.get().getConfig();
        boolean isFlag = false;
        for (OvmAdInfo ovmAdInfo: ovmAdInfoList){
            if (TextUtils.equals(ovmAdInfo.getPlacementId(), config.getDefaultBannerId())){
                if (ovmAdInfo.getState() == 1){
                    isFlag = true;
                    break;
                }
            }
        }
        return isFlag;
    }

    private void reset(OvmPlanBannerBean target) {
        mTargetStrategy  = target;
        mDisplayIndex = 0;
        randomPlayOvmList.clear();
    }

    public OvmPlanBannerBean getTarget(){
        return mTargetStrategy;
    }

    private OvmPlanBannerBean checkStrategyAvailable() {
        List<OvmPlanBannerBean> ovmBannerPlanBeanList = ServerAdConfig.getConfig().getOvmPlanBanner();
        if (ovmBannerPlanBeanList.isEmpty()){
            return null;
        }
        // Only the first plan in the list is ever used, whatever its name.
        return ovmBannerPlanBeanList.get(0);
    }

    /**
     * Find target Banner Strategy
     * @param strategyName plan name to look for
     * @param ovmBannerPlanBeanList plans to search
     * @return the first plan with that name, or null
     */
    private OvmPlanBannerBean findTargetBannerStrategy(String strategyName,List<OvmPlanBannerBean> ovmBannerPlanBeanList) {
        for (OvmPlanBannerBean ovmPlanBannerBean: ovmBannerPlanBeanList){
            if (TextUtils.equals(ovmPlanBannerBean.getPlan_name(), strategyName)) {
                return ovmPlanBannerBean;
            }
        }
        return null;
    }

    /**
     * 播放默认广告: 从广告配置文件读取defaultBannerId，尝试播放
     */
    private void showDefaultBanner(IOVMADListener callback) {
        IOVMConfig config = SdkConfig.get().getConfig();
        String defaultBannerId = config.getDefaultBannerId();
        // The default banner reports straight to the given listener, bypassing interim, so its
        // failure ends the cycle without further retries.
        OVMManager.get().showBanner(defaultBannerId, callback);
    }

    private final IOVMADListener interim = new IOVMADListener() {
        @Override
        public void onAdFail(int code, String msg) {
            ZyLog.showError("BannerStrategy#onAdFail code:" + code + ";msg:" + msg);
            if (mTargetStrategy.isAllSameSort()){
                startRandomDisplayNext();
            }else{
                mDisplayIndex++;
                startDisplayNext(mDisplayIndex);
            }
        }

        @Override
        public void onAdClose() {
            // Closing empties the random pool so leftover candidates are not drawn in a later
            // cycle.
            randomPlayOvmList.clear();
            mFlushBannerCallback.onAdClose();
        }

        @Override
        public void onAdShow() {
            mFlushBannerCallback.onAdShow();
        }
    };

    private final IOVMADListener mFlushBannerCallback = new IOVMADListener() {
        @Override
        public void onAdClose() {
            ZyLog.showLog("mFlushBannerCallback#onAdClose");
            // Cancelling the pending refresh on close stops a closed banner from being reloaded.
            handler.removeMessages(0);
            if (mGameBannerCallback != null) {
                mGameBannerCallback.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            ZyLog.showLog("mFlushBannerCallback#onAdShow");
            if (mGameBannerCallback != null) {
                mGameBannerCallback.onAdShow();
            }
            // Removing any queued refresh before scheduling keeps at most one refresh pending,
            // even if onAdShow fires repeatedly.
            handler.removeMessages(0);
            flushBanner();
        }

        @Override
        public void onAdFail(int code, String msg) {
            ZyLog.showLog("mFlushBannerCallback#onAdFail");
            handler.removeMessages(0);
            if (mGameBannerCallback != null) {
                mGameBannerCallback.onAdFail(code, msg);
            }
        }
    };

}
