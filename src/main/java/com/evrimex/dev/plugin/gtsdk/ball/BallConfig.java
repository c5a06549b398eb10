/*
 * Static, mutable defaults for the floating ball; the icon id is resolved by name at class load,
 * and the size is in dp.
 */
package com.evrimex.dev.plugin.gtsdk.ball;

import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;

/**
 * @Description: 用于配置BallControl的静态类
 */
public final class BallConfig {
    public static BallSide ballSide = BallSide.LEFT;
    public static int ballResId = ResIdHelper.get().getDrawableId("zy_gtsdk_com_ball_icon");
    public static int ballSize = 80;
}
