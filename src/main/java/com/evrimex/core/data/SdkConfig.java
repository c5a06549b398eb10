/*
 * Holds the SDK settings for the whole process: the ad config (orientation and default placement
 * ids) and the software-registration line shown on the splash screen.
 */
package com.evrimex.core.data;

import com.evrimex.core.ovm.interf.IOVMConfig;

public final class SdkConfig {

    private IOVMConfig config;

    private String softInformation;

    private static final class SingleTon {
        private static final SdkConfig instance = new SdkConfig();
    }

    public static SdkConfig get() {
        return SingleTon.instance;
    }

    public void setConfig(IOVMConfig config) {
        this.config = config;
    }

    public IOVMConfig getConfig() {
        return config;
    }

    public void setSoftInformation(String softInformation) {
        this.softInformation = softInformation;
    }

    public String getSoftInformation() {
        return softInformation;
    }
}
