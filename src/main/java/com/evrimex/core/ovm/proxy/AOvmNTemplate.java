/*
 * Base of native template ads: subclasses show one through an IOVMADListener and say whether one
 * is loaded.
 */
package com.evrimex.core.ovm.proxy;

import com.evrimex.core.ovm.interf.IOVMADListener;

public abstract class AOvmNTemplate extends AOvmAD {

    public AOvmNTemplate(String placementId) {
        super(placementId);
    }

    public abstract void showNativeTemplateAd(IOVMADListener listener);

    public abstract boolean isNativeTemplateAdReady();
}
