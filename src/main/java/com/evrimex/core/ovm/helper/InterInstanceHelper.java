/*
 * Reads the interstitial plans from the server ad config and registers every enabled placement
 * with the given IInterInstance, choosing among four add methods by ad type. Entries need state 1
 * and a non-empty placement id, and types not covered by the switch are silently dropped.
 */
package com.evrimex.core.ovm.helper;

import com.evrimex.core.ovm.interf.IInterInstance;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanInterBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.StringUtil;

import java.util.List;

public final class InterInstanceHelper {

    public static void generate(IInterInstance interInstance){
        List<OvmPlanInterBean> ovmPlanInter = ServerAdConfig.getConfig().getOvmPlanInter();
        if (ovmPlanInter.isEmpty()){
            return;
        }
        for (OvmPlanInterBean bean : ovmPlanInter){
            List<OvmAdInfo> ovmAdInfoList = bean.getOvmAdInfoList();
            // An empty ad list skips only this plan; the plans after it are still walked.
            if (ovmAdInfoList.isEmpty()){
                continue;
            }
            for (OvmAdInfo ovmAdInfo : ovmAdInfoList){
                String placementId =  ovmAdInfo.getPlacementId();
                if (ovmAdInfo.getState() == 1 && StringUtil.notEmpty(placementId)) {
                    // A placement is handled once per occurrence in the config, so a repeated id
                    // is passed to the add method again.
                    switch (ovmAdInfo.getType()) {
                        case Inter_Full:
                            interInstance.addInterFullInstance(placementId);
                            break;
                        case Inter_Normal:
                            interInstance.addInterNormalInstance(placementId);
                            break;
                        case Inter_NativeTemplate:
                            interInstance.addInterNativeTemplateInstance(placementId);
                            break;
                        case Inter_NativeExpress:
                            interInstance.addInterNativeExpressInstance(placementId);
                            break;
                    }
                }
            }
        }
    }

}
