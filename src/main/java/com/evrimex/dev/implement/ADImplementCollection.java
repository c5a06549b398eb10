/*
 * Registers the implementations of the init, user and lock-city functions, then builds one ad
 * object for each default placement id that the SDK config supplies. Banner, reward and
 * interstitial objects are stored through addAdImpl, keyed by their own placement id, while the
 * splash object goes to SplashDisplayHelper instead.
 */
package com.evrimex.dev.implement;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.ovm.helper.SplashDisplayHelper;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.ALockCity;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.AUser;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.dev.config.XMAdConfig;

public final class ADImplementCollection extends AProxyCollection{

    public ADImplementCollection(){
        addFuncImpl(AInit.class,new XMInit());
        addFuncImpl(AUser.class,new XMUser());
        addFuncImpl(ALockCity.class,new XMLockCity());
        // The cast assumes the active config is an XMAdConfig; any other type throws
        // ClassCastException while this collection is being built.
        final XMAdConfig adConfig = (XMAdConfig) SdkConfig.get().getConfig();
        // An id that fails notEmpty skips that ad type entirely, so no object is registered for
        // it.
        if(StringUtil.notEmpty(adConfig.getDefaultBannerId())){
            addAdImpl(adConfig.getDefaultBannerId(),new XMBannerAD(adConfig.getDefaultBannerId()));
        }
        if(StringUtil.notEmpty(adConfig.getDefaultRewardId())){
            addAdImpl(adConfig.getDefaultRewardId(),new XMGameRewardAD(adConfig.getDefaultRewardId()));
        }
        if(StringUtil.notEmpty(adConfig.getDefaultInterId())){
            addAdImpl(adConfig.getDefaultInterId(),new XMInterAD(adConfig.getDefaultInterId()));
        }
        if(StringUtil.notEmpty(adConfig.getDefaultSplashId())){
            SplashDisplayHelper.get().addSplashInstance(adConfig.getDefaultSplashId(),
                    new XMSplashNormal(adConfig.getDefaultSplashId()));
        }
    }
}
