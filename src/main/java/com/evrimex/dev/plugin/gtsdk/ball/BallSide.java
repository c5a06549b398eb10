/*
 * The screen edge the ball starts on and snaps to.
 */
package com.evrimex.dev.plugin.gtsdk.ball;

/**
 * @Description: 记录球所在的屏幕侧
 */
public enum BallSide {
    LEFT,//左侧
    RIGHT;//右侧
}
