/*
 * Plays rewarded video for a named plan from the server ad config. It tries the plan's placements
 * in list order and falls back to the locally configured default reward placement. start checks
 * the plan's on/off and city-lock flags and resets the shared index and callback flag;
 * startDisplayNext then requests the first usable placement through the interim listener. Each
 * failure reported to interim moves to the next index until the list runs out or canInvokeCallback
 * is set, and then the caller's listener gets the final result. As a singleton, one run's state is
 * replaced by the next start call.
 */
package com.evrimex.core.ovm.logic;

import android.text.TextUtils;

import com.evrimex.core.data.Constants;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.interf.IOVMConfig;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanRewardBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.List;

/**
 * 视频广告播放策略类。
 * 在未配置某项策略时，通过本地配置播放本地视频来代替。
 */
public final class RewardAdStrategy {

    /**
     * 顺序播放时的下标。
     * 从 0 开始查找可用广告播放，播放广告失败后，下标自增加 1，
     * 再找可用广告播放，直到遍历完成。
     */
    private int mDisplayIndex = 0;
    private OvmPlanRewardBean mTargetStrategy;
    private IOVMADListener callback;
    /**
     * Set when a result must reach the caller directly: before the default placement is shown,
     * after the last candidate fails, or on a repeat error.
     */
    private boolean canInvokeCallback;

    private final IOVMADListener interim = new IOVMADListener() {
        @Override
        public void onAdShow() {
            callback.onAdShow();
            OVMManager.get().setFullScreenADPlaying(true);
        }

        @Override
        public void onAdClose() {
            callback.onAdClose();
            OVMManager.get().setFullScreenADPlaying(false);
        }

        @Override
        public void onAdFail(int code, String msg) {
            ZyLog.showError("RewardAdStrategy#onAdFail code:" + code + ";msg:" + msg);
            // A repeat-error code goes straight to the caller and leaves the full-screen flag as
            // it is; any other code clears the flag first.
            if (code == Constants.ERR_CODE_REPEAT) {
                canInvokeCallback = true;
            } else {
                OVMManager.get().setFullScreenADPlaying(false);
            }
            if (canInvokeCallback) {
                callback.onAdFail(code, msg);
                return;
            }
            switch (code) {
                // A failure with this code is also passed to the caller at once instead of trying
                // the next placement.
                case 11259615:
                    callback.onAdFail(code, msg);
                    break;
                default:
                    startDisplayNext(++mDisplayIndex);
            }
        }
    };

    public static RewardAdStrategy get() {
        return Single.strategy;
    }

    private static final class Single {
        private static final RewardAdStrategy strategy = new RewardAdStrategy();
    }

    public void start(String name, final IOVMADListener listener) {
        callback = listener;
        OvmPlanRewardBean strategy = checkStrategyAvailable(name);
        // Without a matching plan, the default placement is shown through interim;
        // canInvokeCallback is set first, so a failure is forwarded instead of advancing an index.
        if (strategy == null) {
            showDefaultReward(interim);
            return;
        }
        if (strategy.getPlan_state() == 0) {
            listener.onAdFail(Constants.ERR_CODE,
                    "Strategy status is close." + "do not show ad");
            return;
        }
        if (strategy.getLock_city() == 1 && OVMManager.get().isHitCity()) {
            listener.onAdFail(Constants.ERR_CODE, "Lock city." + "do not show ad");
            return;
        }
        reset(strategy);
        startDisplayNext(mDisplayIndex);
    }

    private OvmPlanRewardBean checkStrategyAvailable(String name) {
        List<OvmPlanRewardBean> rewardBeans = ServerAdConfig.getConfig().getOvmPlanReward();
        if (rewardBeans.isEmpty()) {
            return null;
        }
        return findTargetRewardStrategy(name, rewardBeans);
    }

    private void reset(OvmPlanRewardBean strategy) {
        mTargetStrategy = strategy;
        mDisplayIndex = 0;
        canInvokeCallback = false;
    }

    public OvmPlanRewardBean getTarget() {
        return mTargetStrategy;
    }

    private void startDisplayNext(int index) {
        List<OvmAdInfo> list = mTargetStrategy.getOvmAdInfoList();
        if (index >= list.size()) {
            if (findDefaultPlacementInServer(list)) {
                canInvokeCallback = true;
                callback.onAdFail(Constants.ERR_CODE,
                        "RewardAdStrategy#all placementId failed");
                return;
            }
            // Here the default is shown with the caller's listener directly, so its callbacks
            // bypass interim and do not touch the full-screen flag.
            showDefaultReward(callback);
            return;
        }
        OvmAdInfo ad = list.get(index);
        // Entries with state 0 or an empty placement id are skipped. mDisplayIndex is kept in step
        // so that interim's ++mDisplayIndex continues after the skipped entries.
        if (ad.getState() == 0 || StringUtil.isEmpty(ad.getPlacementId())) {
            mDisplayIndex = index + 1;
            startDisplayNext(mDisplayIndex);
            return;
        }
        OVMManager.get().showGameRewardAD(ad.getPlacementId(), interim);
    }

    private boolean findDefaultPlacementInServer(List<OvmAdInfo> rewards) {
        IOVMConfig configParser = SdkConfig.get().getConfig();
        for (OvmAdInfo info : rewards) {
            if (TextUtils.equals(info.getPlacementId(),
                    configParser.getDefaultRewardId()) &&
                    info.getState() == 1) {
                return true;
            }
        }
        return false;
    }

    private void showDefaultReward(IOVMADListener listener) {
        IOVMConfig configParser = SdkConfig.get().getConfig();
        canInvokeCallback = true;
        OVMManager.get().showGameRewardAD(configParser.getDefaultRewardId(), listener);
    }

    private OvmPlanRewardBean findTargetRewardStrategy(String name, List<OvmPlanRewardBean> list) {
        for (OvmPlanRewardBean item : list) {
            if (TextUtils.equals(item.getPlan_name(), name)) {
                return item;
            }
        }
        return null;
    }

}
