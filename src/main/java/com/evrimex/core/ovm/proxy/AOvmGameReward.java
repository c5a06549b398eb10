/*
 * Base of rewarded video ads: subclasses show one through an IOVMADListener and say whether one is
 * loaded.
 */
package com.evrimex.core.ovm.proxy;

import com.evrimex.core.ovm.interf.IOVMADListener;

public abstract class AOvmGameReward extends AOvmAD {

    public AOvmGameReward(String placementId) {
        super(placementId);
    }

    public abstract void showGameRewardAD(IOVMADListener listener);

    public abstract boolean isGameRewardAdReady();
}
