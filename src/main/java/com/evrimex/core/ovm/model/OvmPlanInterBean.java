/*
 * A server interstitial plan: the shared plan fields plus the forced-show interval and the play
 * delay.
 */
package com.evrimex.core.ovm.model;

public final class OvmPlanInterBean extends OvmPlanBean {

    // 强插间隔（秒）
    private int inter_force;
    // 延迟播放（秒）
    private int delay_time;

    public int getInter_force() {
        return inter_force;
    }

    public int getDelay_time() {
        return delay_time;
    }
}
