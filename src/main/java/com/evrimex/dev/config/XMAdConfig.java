/*
 * The SDK settings, read from the app manifest's <meta-data>: orientation, the software
 * registration line, the privacy-policy URL and the four default placement ids.
 */
package com.evrimex.dev.config;

import android.content.Context;

import com.evrimex.core.interf.IOptionalConfig;
import com.evrimex.core.ovm.interf.IOVMConfig;
import com.evrimex.core.util.common.ManifestUtil;

/**
 * One object serves both interfaces, so OVMController hands the same instance to SdkConfig and
 * SdkOptional.
 */
public final class XMAdConfig implements IOVMConfig, IOptionalConfig {

    private final boolean gameIsShu;
    private final String softInformation;
    private final String userPrivacy;
    private final String defaultSplashId;
    private final String defaultBannerId;
    private final String defaultInterId;
    private final String defaultRewardId;

    /**
     * Every value is read once here; later calls return these stored strings, whatever
     * ManifestUtil gave for each key.
     */
    public XMAdConfig(Context context) {
        // Boolean.parseBoolean gives true only for the text true in any letter case; any other
        // value, or null, gives false.
        gameIsShu = Boolean.parseBoolean(ManifestUtil.getMetaData(context, "zy_game_is_shu"));
        softInformation = ManifestUtil.getMetaData(context, "zy_soft_information");
        userPrivacy = ManifestUtil.getMetaData(context, "zy_user_privacy");
        defaultSplashId = ManifestUtil.getMetaData(context, "zy_default_splash_id");
        defaultBannerId = ManifestUtil.getMetaData(context, "zy_default_banner_id");
        defaultInterId = ManifestUtil.getMetaData(context, "zy_default_inter_id");
        defaultRewardId = ManifestUtil.getMetaData(context, "zy_default_reward_id");
    }

    @Override
    public boolean getGameIsShu() {
        return gameIsShu;
    }

    /**
     * OVMController passes this value to SdkConfig.setSoftInformation.
     */
    public String getSoftInformation() {
        return softInformation;
    }

    @Override
    public String getUserPrivacy() {
        return userPrivacy;
    }

    @Override
    public String getDefaultSplashId() {
        return defaultSplashId;
    }

    @Override
    public String getDefaultBannerId() {
        return defaultBannerId;
    }

    @Override
    public String getDefaultInterId() {
        return defaultInterId;
    }

    @Override
    public String getDefaultRewardId() {
        return defaultRewardId;
    }
}
