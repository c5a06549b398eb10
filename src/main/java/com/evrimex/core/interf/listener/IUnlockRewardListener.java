/*
 * Reports a game item unlocked, or a failure code and message.
 */
package com.evrimex.core.interf.listener;

public interface IUnlockRewardListener {
    void onUnlockReward(String itemId);

    void onUnlockFailed(int code, String msg);
}
