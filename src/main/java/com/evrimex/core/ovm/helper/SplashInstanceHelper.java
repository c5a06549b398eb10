/*
 * Turns the server's splash plans into registrations on the given ISplashInstance. Each entry with
 * state 1 and a non-empty placement id goes to the native or normal add method according to its
 * type. Splash types outside those two are ignored.
 */
package com.evrimex.core.ovm.helper;

import com.evrimex.core.ovm.interf.ISplashInstance;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanSplashBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.StringUtil;

import java.util.List;

public final class SplashInstanceHelper {

    public static void generate(ISplashInstance splashInstance){
        List<OvmPlanSplashBean> ovmPlanSplashList = ServerAdConfig.getConfig().getOvmPlanSplash();
        if (ovmPlanSplashList.isEmpty()){
            return;
        }

        for (OvmPlanSplashBean ovmPlanSplashBean : ovmPlanSplashList){
            List<OvmAdInfo> ovmAdInfoList = ovmPlanSplashBean.getOvmAdInfoList();
            // An empty ad list skips only this plan; the plans after it are still walked.
            if (ovmAdInfoList.isEmpty()){
                continue;
            }
            for (OvmAdInfo ovmAdInfo : ovmAdInfoList){
                String placementId = ovmAdInfo.getPlacementId();
                if (ovmAdInfo.getState() == 1 && StringUtil.notEmpty(placementId)) {
                    // Type decides the instance kind; only the placement id is passed on.
                    switch (ovmAdInfo.getType()){
                        case Splash_Native:
                            splashInstance.addSplashNativeInstance(placementId);
                            break;
                        case Splash_Normal:
                            splashInstance.addSplashNormalInstance(placementId);
                            break;
                    }
                }
            }
        }
    }

}
