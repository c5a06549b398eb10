/*
 * Sets the SDK up on the launcher activity, before the splash screen reads any setting: the SDK
 * settings from the manifest, the ad server's plans (shipped as assets/ovm_config.json), the
 * registry of functions and default ad objects, then the registered AInit.activityInit.
 */
package com.evrimex.dev;

import android.app.Activity;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.data.SdkOptional;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.dev.config.XMAdConfig;
import com.evrimex.dev.implement.ADImplementCollection;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class OVMController {

    private static final OVMController instance = new OVMController();

    public static OVMController get() {
        return instance;
    }

    public void activityInit(Activity activity, IInitListener listener) {
        XMAdConfig config = new XMAdConfig(activity);
        SdkConfig.get().setConfig(config);
        SdkConfig.get().setSoftInformation(config.getSoftInformation());
        SdkOptional.get().setConfig(config);
        try (InputStream in = activity.getAssets().open("ovm_config.json")) {
            ServerAdConfig.init(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            ZyLog.showException("OVMController#activityInit", e);
        }
        new ADImplementCollection();
        AProxyCollection.getFuncImpl(AInit.class).activityInit(activity, listener);
    }
}
