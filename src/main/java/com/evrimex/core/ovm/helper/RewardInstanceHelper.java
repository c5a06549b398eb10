/*
 * Registers every enabled reward placement from the server's reward plans with the given
 * IRewardInstance. There is no type switch, so any entry with state 1 and a non-empty id is added.
 */
package com.evrimex.core.ovm.helper;

import com.evrimex.core.ovm.interf.IRewardInstance;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanRewardBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.StringUtil;

import java.util.List;

public final class RewardInstanceHelper {

    public static void generate(IRewardInstance rewardInstance){
        List<OvmPlanRewardBean> ovmPlanReward = ServerAdConfig.getConfig().getOvmPlanReward();
        if (ovmPlanReward.isEmpty()){
            return;
        }
        for (OvmPlanRewardBean bean : ovmPlanReward){
            List<OvmAdInfo> ovmAdInfoList = bean.getOvmAdInfoList();
            // An empty ad list skips only this plan; the plans after it are still walked.
            if (ovmAdInfoList.isEmpty()){
                continue;
            }
            for (OvmAdInfo ovmAdInfo : ovmAdInfoList){
                String placementId =  ovmAdInfo.getPlacementId();
                if (ovmAdInfo.getState() == 1 && StringUtil.notEmpty(placementId)) {
                    rewardInstance.addRewardInstance(placementId);
                }
            }
        }
    }

}
