/*
 * The SDK settings the ad layer reads: the game's orientation and the default placement ids.
 */
package com.evrimex.core.ovm.interf;

public interface IOVMConfig {
    // true: 竖屏游戏
    boolean getGameIsShu();

    String getDefaultSplashId();

    String getDefaultBannerId();

    String getDefaultInterId();

    String getDefaultRewardId();
}
