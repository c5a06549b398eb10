/*
 * Chooses and plays interstitial-style ads for a named plan from the server ad config. When no
 * plan matches, it falls back to the locally configured default interstitial placement.
 * startInterAdStrategy looks up the plan, checks its on/off and city-lock flags, can wait the
 * plan's delay on the main looper, then tries the plan's placements in list order, or in random
 * order when the plan marks them all as the same sort. Every request goes through the interim
 * listener, whose failure path moves to the next placement until canInvokeCallback says the caller
 * must get the result. As a process-wide singleton, one run's index, plan and random pool are
 * shared state that the next call overwrites.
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
import com.evrimex.core.ovm.model.OvmPlanInterBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.NumUtil;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告播放策略类，可播放普通插屏、全屏视频、模板插屏。
 * 在未配置某项策略时，通过本地配置播放本地插屏来代替。
 */
public final class InterAdStrategy {
    /**
     * 顺序播放时的下标。
     * 从 0 开始查找可用广告播放，播放广告失败后，下标自增加 1，
     * 再找可用广告播放，直到遍历完成。
     */
    private int mDisplayIndex = 0;

    /**
     * 当前匹配到的插屏策略
     */
    private OvmPlanInterBean targetStrategy;

    /**
     * Pool of placements still untried in random mode; each pick removes one entry, and the pool
     * is emptied when an ad closes and by reset.
     */
    private final List<OvmAdInfo> randomPlayOvmList = new ArrayList<>();

    /**
     * Caller's listener from the latest startInterAdStrategy call; every final result is forwarded
     * here.
     */
    private IOVMADListener iovmadListener;

    /**
     * When true, the next failure goes to the caller instead of moving on to another placement. It
     * is set before a default placement is shown, after the last candidate fails, or on a repeat
     * error, and cleared by reset.
     */
    private boolean canInvokeCallback;

    /**
     * Wraps the caller's listener so that show, close and failure also update the shared
     * full-screen-playing flag and drive the fallback chain.
     */
    private final IOVMADListener interim = new IOVMADListener() {
        @Override
        public void onAdShow() {
            OVMManager.get().setFullScreenADPlaying(true);
            iovmadListener.onAdShow();
        }

        @Override
        public void onAdClose() {
            handleADClose();
        }

        @Override
        public void onAdFail(int code, String msg) {
            ZyLog.showError("InterAdStrategy#onAdFail code:" + code + ";msg:" + msg);
            handleAdFailed(code, msg);
        }
    };

    public static InterAdStrategy get() {
        return Single.strategy;
    }

    private static final class Single {
        private static final InterAdStrategy strategy = new InterAdStrategy();
    }

    /**
     * 开始策略匹配，按策略播放广告。
     *
     * @param planName ： 代码内置的策略名字，用于在配置中查找对应配置。
     * @param listener : 播放回调
     */
    public void startInterAdStrategy(String planName, final IOVMADListener listener) {
        OvmPlanInterBean interBean = checkStrategyAvailable(planName);
        iovmadListener = listener;
        if (interBean == null) {
            // No matching plan, or no plans at all: the default placement is shown with
            // canInvokeCallback already set, so its failure goes straight to the caller.
            showLocalDefaultInterAd(interim);
            return;
        }
        if (interBean.getPlan_state() == 0) {
            listener.onAdFail(Constants.ERR_CODE,
                    "Strategy status is close." + "do not show ad");
            return;
        }
        if (interBean.getLock_city() == 1 && OVMManager.get().isHitCity()) {
            listener.onAdFail(Constants.ERR_CODE, "Lock city." + "do not show ad");
            return;
        }
        // reset must run before display starts because the failure path reads targetStrategy and
        // mDisplayIndex.
        reset(interBean);
        int interBeanDelay = interBean.getDelay_time();
        if (interBeanDelay > 0) {
            // The delay is in seconds: a delay_time of 3 posts the message 3000 ms later, and
            // handleMessage then runs startDisplayCheck on the main thread.
            playHandler.sendEmptyMessageDelayed(0, interBeanDelay * 1000L);
            return;
        }
        startDisplayCheck();
    }

    private final Handler playHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            startDisplayCheck();
        }
    };

    private void startDisplayCheck() {
        // When every placement has the same sort, the order is random: the whole plan list is
        // copied into the pool and drained one pick at a time.
        if (targetStrategy.isAllSameSort()) {
            randomPlayOvmList.addAll(targetStrategy.getOvmAdInfoList());
            //****************************** 随机播放
            startRandomDisplayNext();
            //****************************** 随机播放
            return;
        }
        startDisplayNext(mDisplayIndex);
    }

    private OvmPlanInterBean checkStrategyAvailable(String name) {
        List<OvmPlanInterBean> interBeans = ServerAdConfig.getConfig().getOvmPlanInter();
        if (interBeans.isEmpty()) {
            return null;
        }
        return findInterStrategyInList(name, interBeans);
    }

    private void reset(OvmPlanInterBean strategy) {
        mDisplayIndex = 0;
        targetStrategy = strategy;
        canInvokeCallback = false;
        randomPlayOvmList.clear();
    }

    public OvmPlanInterBean getTarget() {
        return targetStrategy;
    }

    private void startRandomDisplayNext() {
        if (randomPlayOvmList.size() == 0) {
            // All candidates have failed. If the plan itself lists the default placement as
            // active, it was already tried, so a final failure goes to the caller; otherwise the
            // default is tried once more.
            if (findDefaultPlacementInServer(targetStrategy.getOvmAdInfoList())) {
                canInvokeCallback = true;
                interim.onAdFail(Constants.ERR_CODE,
                        "InterAdStrategy#all placementId failed");
                return;
            }
            showLocalDefaultInterAd(interim);
            return;
        }
        // The entry picked here is removed, so each placement is tried at most once per run; with
        // three entries, the fourth call finds the pool empty.
        int randomNumber = NumUtil.randomNum(randomPlayOvmList.size());
        OvmAdInfo nowPlayAD = randomPlayOvmList.get(randomNumber);
        randomPlayOvmList.remove(nowPlayAD);
        // As in list order, disabled entries and entries with no placement id are skipped.
        if (nowPlayAD.getState() == 0 || StringUtil.isEmpty(nowPlayAD.getPlacementId())) {
            startRandomDisplayNext();
            return;
        }
        startDisplay(nowPlayAD);
    }

    private void startDisplayNext(int index) {
        List<OvmAdInfo> infoList = targetStrategy.getOvmAdInfoList();
        if (index >= infoList.size()) {
            if (findDefaultPlacementInServer(infoList)) {
                canInvokeCallback = true;
                interim.onAdFail(Constants.ERR_CODE,
                        "InterAdStrategy#all placementId failed");
                return;
            }
            showLocalDefaultInterAd(interim);
            return;
        }
        OvmAdInfo nowPlayAD = infoList.get(index);
        // Disabled entries (state 0) and entries with no placement id are skipped recursively; for
        // states [0, 1], index 0 moves straight to index 1.
        if (nowPlayAD.getState() == 0 || StringUtil.isEmpty(nowPlayAD.getPlacementId())) {
            mDisplayIndex = index + 1;
            startDisplayNext(mDisplayIndex);
            return;
        }
        startDisplay(nowPlayAD);
    }

    private void startDisplay(OvmAdInfo ad) {
        // Normal and full-screen interstitials share one show call; the two native types each have
        // their own.
        switch (ad.getType()) {
            case Inter_Normal:
            case Inter_Full:
                OVMManager.get().showInterAD(ad.getPlacementId(), interim);
                break;
            case Inter_NativeTemplate:
                OVMManager.get().showNativeTemplate(ad.getPlacementId(), interim);
                break;
            case Inter_NativeExpress:
                OVMManager.get().showNativeExpress(ad.getPlacementId(), interim);
                break;
            default:
        }
    }

    private boolean findDefaultPlacementInServer(List<OvmAdInfo> interList) {
        IOVMConfig configParser = SdkConfig.get().getConfig();
        for (OvmAdInfo info : interList) {
            // The configured default interstitial id counts only if the plan lists it with state
            // 1.
            if (TextUtils.equals(info.getPlacementId(),
                            configParser.getDefaultInterId()) &&
                    info.getState() == 1) {
                return true;
            }
        }
        return false;
    }

    private void showLocalDefaultInterAd(IOVMADListener listener) {
        canInvokeCallback = true;
        IOVMConfig configParser = SdkConfig.get().getConfig();
        OVMManager.get().showInterAD(configParser.getDefaultInterId(), listener);
    }

    private OvmPlanInterBean findInterStrategyInList(String name, List<OvmPlanInterBean> list) {
        for (OvmPlanInterBean item : list) {
            if (TextUtils.equals(item.getPlan_name(), name)) {
                return item;
            }
        }
        return null;
    }

    private void handleADClose() {
        randomPlayOvmList.clear();
        iovmadListener.onAdClose();
        // The last-display time is updated only when the ad that played was not a forced one.
        if (!OVMManager.get().isPlayForceAD()) {
            OVMManager.get().updateLastVideoDisplayTime();
        }
        OVMManager.get().setFullScreenADPlaying(false);
    }

    private void handleAdFailed(int code, String msg) {
        // A repeat-error code ends the chain and goes to the caller without clearing the
        // full-screen flag; any other failure clears the flag first.
        if (code == Constants.ERR_CODE_REPEAT) {
            canInvokeCallback = true;
        } else {
            OVMManager.get().setFullScreenADPlaying(false);
        }
        if (canInvokeCallback) {
            iovmadListener.onAdFail(code, msg);
            return;
        }
        if (targetStrategy.isAllSameSort()) {
            startRandomDisplayNext();
            return;
        }
        // The index is pre-incremented so the failed entry is not retried; startDisplayNext then
        // skips any further disabled entries.
        startDisplayNext(++mDisplayIndex);
    }
}
