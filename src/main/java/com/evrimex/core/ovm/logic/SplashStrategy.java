/*
 * Plays the splash ad using the first splash plan in the server ad config, or the locally
 * configured default splash placement when there is none. start checks the plan's on/off and
 * city-lock flags and stores the plan and listener. It then tries placements either at random from
 * a pool or in list order from mDisplayIndex, each through SplashDisplayHelper with the interim
 * listener. Any failure reported to interim moves on to the next candidate. Once candidates run
 * out, the default placement is shown with the caller's listener, or a final failure is reported.
 * Show events are not forwarded; only close and final failure reach the caller.
 */
package com.evrimex.core.ovm.logic;

import android.text.TextUtils;

import com.evrimex.core.data.Constants;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.ovm.helper.SplashDisplayHelper;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.interf.IOVMConfig;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanSplashBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.NumUtil;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏策略类，仅用于支持开屏广告播放，资源缺失时，使用本地资源代替。
 */
public final class SplashStrategy {
    /**
     * 顺序播放时的下标。
     * 首次播放时，从 0 开始查找可用广告播放，播放广告失败后，下标自增加 1，
     * 再找可用广告播放，直到遍历完成。
     * 再次播放时，从之前记录的下标开始查找可用广告播放。
     */
    private int mDisplayIndex = 0;

    private IOVMADListener mListener;

    private OvmPlanSplashBean mTargetStrategy;

    /**
     * Untried placements for random mode: filled from the plan, drained one pick per try, and
     * cleared on close.
     */
    private final List<OvmAdInfo> randomPlayOvmList = new ArrayList<>();

    private final IOVMADListener interim = new IOVMADListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClose() {
            randomPlayOvmList.clear();
            mListener.onAdClose();
        }

        @Override
        public void onAdFail(int code, String msg) {
            ZyLog.showError("SplashStrategy#onAdFail code:" + code + ";msg:" + msg);
            // There is no stop flag here: every failure through interim advances the chain, and
            // only the fallbacks, which use the caller's listener, end it.
            if (mTargetStrategy.isAllSameSort()) {
                startRandomDisplayNext();
            } else {
                startDisplayNext(++mDisplayIndex);
            }
        }
    };

    public static SplashStrategy get() {
        return Single.strategy;
    }

    private static final class Single {
        private static final SplashStrategy strategy = new SplashStrategy();
    }

    public void start(IOVMADListener listener) {
        OvmPlanSplashBean splash = checkStrategyAvailable();
        if (splash == null) {
            // No plan: the default splash is shown with the caller's listener, and mListener and
            // mTargetStrategy keep their earlier values.
            showDefaultSplash(listener);
            return;
        }
        if (splash.getPlan_state() == 0) {
            listener.onAdFail(Constants.ERR_CODE,
                    "Strategy status is close." + "do not show ad");
            return;
        }
        if (splash.getLock_city() == 1) {
            if (OVMManager.get().isHitCity()) {
                listener.onAdFail(Constants.ERR_CODE,
                        "Lock city." + "do not show ad");
                return;
            }
        }
        // reset stores only the plan and listener; the index and the random pool are left as they
        // are.
        reset(splash, listener);
        startDisplayCheck();
    }

    private void startDisplayCheck() {
        if (mTargetStrategy.isAllSameSort()) {
            randomPlayOvmList.addAll(mTargetStrategy.getOvmAdInfoList());
            //****************************** 随机播放
            startRandomDisplayNext();
            //****************************** 随机播放
        } else {
            startDisplayNext(mDisplayIndex);
        }
    }

    private void startRandomDisplayNext() {
        if (randomPlayOvmList.size() == 0) {
            if (findDefaultPlacementInServer(mTargetStrategy.getOvmAdInfoList())) {
                // The plan already held the active default placement, so it was tried; a failure
                // is reported instead of showing it again.
                mListener.onAdFail(Constants.ERR_CODE,
                        "SplashStrategy#all placementId failed");
            } else {
                showDefaultSplash(mListener);
            }
            return;
        }
        int randomNumber = NumUtil.randomNum(randomPlayOvmList.size());
        OvmAdInfo nowPlayAD = randomPlayOvmList.get(randomNumber);
        randomPlayOvmList.remove(nowPlayAD);
        startDisplay(nowPlayAD);
    }

    private void startDisplayNext(int index) {
        List<OvmAdInfo> list = mTargetStrategy.getOvmAdInfoList();
        // Once the index reaches the list size, for example on the third failure with a two-entry
        // list, the fallback runs and the index goes back to 0 for the next start. Entries are not
        // filtered by state or id before they are shown.
        if (index >= list.size()) {
            mDisplayIndex = 0;
            if (findDefaultPlacementInServer(list)) {
                mListener.onAdFail(Constants.ERR_CODE,
                        "SplashStrategy#all placementId failed");
            } else {
                showDefaultSplash(mListener);
            }
            return;
        }
        OvmAdInfo ad = list.get(index);
        startDisplay(ad);
    }

    private void startDisplay(OvmAdInfo ad) {
        SplashDisplayHelper.get().loadAndShow(ad.getPlacementId(), interim);
    }

    private boolean findDefaultPlacementInServer(List<OvmAdInfo> splashList) {
        IOVMConfig configParser = SdkConfig.get().getConfig();
        for (OvmAdInfo info : splashList) {
            if (TextUtils.equals(info.getPlacementId(),
                            configParser.getDefaultSplashId()) &&
                    info.getState() == 1) {
                return true;
            }
        }
        return false;
    }

    private void reset(OvmPlanSplashBean strategy, IOVMADListener listener) {
        mTargetStrategy = strategy;
        mListener = listener;
    }

    public OvmPlanSplashBean getTarget() {
        return mTargetStrategy;
    }

    private OvmPlanSplashBean checkStrategyAvailable() {
        List<OvmPlanSplashBean> splashBeans = ServerAdConfig.getConfig().getOvmPlanSplash();
        if (splashBeans.isEmpty()) {
            return null;
        }
        // Only the first splash plan is used; no name lookup is done.
        return splashBeans.get(0);
    }

    private void showDefaultSplash(IOVMADListener listener) {
        IOVMConfig configParser = SdkConfig.get().getConfig();
        SplashDisplayHelper.get().loadAndShow(configParser.getDefaultSplashId(), listener);
    }
}
