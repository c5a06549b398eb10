/*
 * Base of interstitial ads: subclasses show one through an IOVMADListener and say whether one is
 * loaded.
 */
package com.evrimex.core.ovm.proxy;

import com.evrimex.core.ovm.interf.IOVMADListener;

public abstract class AOvmInterAD extends AOvmAD {

    public AOvmInterAD(String placementId) {
        super(placementId);
    }

    public abstract void showInterAd(IOVMADListener listener);

    public abstract boolean isInterAdReady();
}
