/*
 * Runs a repeating forced interstitial. init selects a qualifying interstitial plan and, if one
 * exists, posts a main-thread message after that plan's inter_force seconds. Each message marks
 * OVMManager as playing a forced ad, starts InterAdStrategy for the plan's name and posts the next
 * message with the same delay, so this class has no stopping condition for the cycle. Failures are
 * only logged.
 */
package com.evrimex.core.ovm.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.model.OvmPlanInterBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMManager;

import java.util.List;

public final class ForceAdLogic {

    private static final class SingleTon{
        private static final ForceAdLogic instance = new ForceAdLogic();
    }

    public static ForceAdLogic getInstance(){
        return SingleTon.instance;
    }

    private OvmPlanInterBean forceInterBean;

    public void init(){
        OvmPlanInterBean target = checkForceAdAvailable();
        forceInterBean = target;
        if (target != null){
            // An inter_force of 60 gives a 60 * 1000 = 60000 ms delay; with no qualifying plan
            // nothing is scheduled and forceInterBean stays null.
            handler.sendEmptyMessageDelayed(0,target.getInter_force()*1000L);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            startPlayForceAd();
        }
    };

    private void startPlayForceAd(){
        OVMManager.get().setPlayForceAD(true);
        InterAdStrategy.get().startInterAdStrategy(forceInterBean.getPlan_name(),forceAdCallback);
        // Rescheduling does not wait for the ad result, so the next forced attempt follows a fixed
        // interval.
        handler.sendEmptyMessageDelayed(0,forceInterBean.getInter_force()*1000L);
    }

    private final IOVMADListener forceAdCallback = new IOVMADListener() {
        @Override
        public void onAdFail(int code, String msg) {
            ZyLog.showError("ForceAdLogic#onAdFail:" + msg);
        }
        @Override
        public void onAdClose() {
        }
        @Override
        public void onAdShow() {
        }
    };

    /**
     * 检测是否存在可播放的强插广告策略
     */
    private OvmPlanInterBean checkForceAdAvailable(){
        List<OvmPlanInterBean> ovmPlanInterList = ServerAdConfig.getConfig().getOvmPlanInter();
        if (ovmPlanInterList.isEmpty()){
            return null;
        }
        for (OvmPlanInterBean ovmPlanInterBean: ovmPlanInterList){
            if (ovmPlanInterBean.getPlan_state() == 1){
                // Only the first enabled plan with inter_force above 20 qualifies; a value of
                // exactly 20 is skipped.
                if (ovmPlanInterBean.getInter_force() > 20){
                    return ovmPlanInterBean;
                }
            }
        }
        return null;
    }


}
