/*
 * Registers a rewarded video ad under the given placement id.
 */
package com.evrimex.core.ovm.interf;

public interface IRewardInstance {
    void addRewardInstance(String placementId);
}
