/*
 * Tap callback passed from BallView through BallControl to its caller.
 */
package com.evrimex.dev.plugin.gtsdk.ball;

/**
 * @Description: 球被点击的回调接口
 */
public interface IClick {
    void click();
}
