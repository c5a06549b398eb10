/*
 * Registers a normal or native banner ad under a placement id.
 */
package com.evrimex.core.ovm.interf;

public interface IBannerInstance {
    void addBannerNormalInstance(String placementId);

    void addBannerNativeInstance(String placementId);
}
