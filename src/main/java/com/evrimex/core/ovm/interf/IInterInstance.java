/*
 * Registers an interstitial ad under a placement id, as normal, full, native-template or
 * native-express.
 */
package com.evrimex.core.ovm.interf;

public interface IInterInstance {
    void addInterNormalInstance(String placementId);

    void addInterFullInstance(String placementId);

    void addInterNativeTemplateInstance(String placementId);

    void addInterNativeExpressInstance(String placementId);
}
