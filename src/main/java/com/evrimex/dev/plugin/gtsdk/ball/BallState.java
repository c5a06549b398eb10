/*
 * Whether the ball is idle and tappable or being dragged.
 */
package com.evrimex.dev.plugin.gtsdk.ball;

/**
 * @Description: 球的状态
 */
public enum BallState {
    VISIBLE,//等待用户碰
    MOVING;//移动状态
}
