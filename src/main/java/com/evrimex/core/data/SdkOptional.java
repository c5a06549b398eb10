/*
 * Holds one process-wide instance, created lazily through the holder-class idiom, that stores an
 * optional config and a privacy callback. Setters replace the stored reference, and getters return
 * whatever was last set, or null before any set.
 */
package com.evrimex.core.data;

import com.evrimex.core.interf.IOptionalConfig;
import com.evrimex.core.interf.IPrivacyCallback;

public final class SdkOptional {

    private IOptionalConfig config;

    private IPrivacyCallback iPrivacyCallback;

    private static class SingleTon{
        private static final SdkOptional instance = new SdkOptional();
    }

    public static SdkOptional get(){
        return SingleTon.instance;
    }

    public void setConfig(IOptionalConfig config){
        this.config = config;
    }

    public IOptionalConfig getConfig() {
        return config;
    }

    public IPrivacyCallback getPrivacyCallback() {
        return iPrivacyCallback;
    }

    public void setPrivacyCallback(IPrivacyCallback iPrivacyCallback) {
        this.iPrivacyCallback = iPrivacyCallback;
    }
}
