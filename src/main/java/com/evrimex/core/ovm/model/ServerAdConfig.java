/*
 * The ad server's answer: the splash, banner, interstitial and reward plans and the city it sees
 * the device in. init parses the JSON; until then, and for any plan kind the server left out, the
 * lists are empty.
 */
package com.evrimex.core.ovm.model;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public final class ServerAdConfig {

    private static ServerAdConfig config = new ServerAdConfig();

    private List<OvmPlanSplashBean> ovmPlanSplash;
    private List<OvmPlanBannerBean> ovmPlanBanner;
    private List<OvmPlanInterBean> ovmPlanInter;
    private List<OvmPlanRewardBean> ovmPlanReward;
    private String city;

    public static void init(String json) {
        config = new Gson().fromJson(json, ServerAdConfig.class);
    }

    public static ServerAdConfig getConfig() {
        return config;
    }

    public List<OvmPlanSplashBean> getOvmPlanSplash() {
        return ovmPlanSplash == null ? Collections.emptyList() : ovmPlanSplash;
    }

    public List<OvmPlanBannerBean> getOvmPlanBanner() {
        return ovmPlanBanner == null ? Collections.emptyList() : ovmPlanBanner;
    }

    public List<OvmPlanInterBean> getOvmPlanInter() {
        return ovmPlanInter == null ? Collections.emptyList() : ovmPlanInter;
    }

    public List<OvmPlanRewardBean> getOvmPlanReward() {
        return ovmPlanReward == null ? Collections.emptyList() : ovmPlanReward;
    }

    public String getCity() {
        return city;
    }
}
