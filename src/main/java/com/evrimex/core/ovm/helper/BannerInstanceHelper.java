/*
 * Walks every banner plan in the server ad config and registers each enabled placement (state 1,
 * non-empty id) with the given IBannerInstance. Banner_Normal and Banner_NativeExpress types go to
 * their own add methods, and other types are skipped.
 */
package com.evrimex.core.ovm.helper;

import com.evrimex.core.ovm.interf.IBannerInstance;
import com.evrimex.core.ovm.model.OvmAdInfo;
import com.evrimex.core.ovm.model.OvmPlanBannerBean;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.util.common.StringUtil;

import java.util.List;

public final class BannerInstanceHelper {

    public static void generate(IBannerInstance instances){
        List<OvmPlanBannerBean> ovmPlanBanner = ServerAdConfig.getConfig().getOvmPlanBanner();
        if (ovmPlanBanner.isEmpty()){
            return;
        }
        for (OvmPlanBannerBean ovmPlanBannerBean: ovmPlanBanner){
            List<OvmAdInfo> ovmAdInfoList = ovmPlanBannerBean.getOvmAdInfoList();
            // An empty ad list skips only this plan; the plans after it are still walked.
            if (ovmAdInfoList.isEmpty()){
                continue;
            }
            for (OvmAdInfo ovmAdInfo: ovmAdInfoList){
                String placementId = ovmAdInfo.getPlacementId();
                // State 1 marks an enabled entry; disabled or id-less entries are never
                // registered.
                if (ovmAdInfo.getState() == 1 && StringUtil.notEmpty(placementId)) {
                    switch (ovmAdInfo.getType()) {
                        case Banner_Normal:
                            instances.addBannerNormalInstance(placementId);
                            break;
                        case Banner_NativeExpress:
                            instances.addBannerNativeInstance(placementId);
                            break;
                    }
                }
            }
        }
    }

}
