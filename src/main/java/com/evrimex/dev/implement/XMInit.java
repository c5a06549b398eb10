/*
 * Acts as the init entry for this SDK layer and as the factory that creates ad objects for
 * placement ids. gameInit marks user agreement with MiCommplatform, reports success, then hands
 * itself to the banner, reward and interstitial instance helpers. Each add method wraps a
 * placement id in the matching ad class and registers it through AProxyCollection.addAdImpl.
 */
package com.evrimex.dev.implement;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.ovm.helper.BannerInstanceHelper;
import com.evrimex.core.ovm.helper.InterInstanceHelper;
import com.evrimex.core.ovm.helper.RewardInstanceHelper;
import com.evrimex.core.ovm.interf.IBannerInstance;
import com.evrimex.core.ovm.interf.IInterInstance;
import com.evrimex.core.ovm.interf.IRewardInstance;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.AProxyCollection;

public final class XMInit extends AInit implements IBannerInstance, IRewardInstance, IInterInstance {

    @Override
    public void appInit(Application application) {
    }

    @Override
    public void activityInit(Activity activity, IInitListener callback) {
        // Nothing is set up at the activity stage; success is reported straight away.
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    @Override
    public void gameInit(Activity activity, IInitListener callback) {
        MiCommplatform.getInstance().onUserAgreed(activity);
        // The callback fires before the instance helpers run, so ad objects created through them
        // are registered after success is reported.
        if (callback != null) {
            callback.onInitSuccess();
        }
        BannerInstanceHelper.generate(this);
        RewardInstanceHelper.generate(this);
        InterInstanceHelper.generate(this);
    }

    @Override
    public void addBannerNormalInstance(String placementId) {
        AProxyCollection.addAdImpl(placementId,new XMBannerAD(placementId));
    }

    @Override
    public void addBannerNativeInstance(String placementId) {
        AProxyCollection.addAdImpl(placementId,new XMBannerNTemplate(placementId));
    }

    @Override
    public void addRewardInstance(String placementId) {
        AProxyCollection.addAdImpl(placementId,new XMGameRewardAD(placementId));
    }

    @Override
    public void addInterNormalInstance(String placementId) {
        AProxyCollection.addAdImpl(placementId,new XMInterAD(placementId));
    }

    @Override
    public void addInterFullInstance(String placementId) {
        // Full-screen interstitial placements reuse XMInterAD, the same class as normal ones.
        AProxyCollection.addAdImpl(placementId,new XMInterAD(placementId));
    }

    @Override
    public void addInterNativeTemplateInstance(String placementId) {
        AProxyCollection.addAdImpl(placementId,new XMInterNTemplate(placementId));
    }

    @Override
    public void addInterNativeExpressInstance(String placementId) {

    }
}
