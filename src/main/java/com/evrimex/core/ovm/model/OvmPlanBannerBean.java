/*
 * A server banner plan: the shared plan fields plus refresh_time.
 */
package com.evrimex.core.ovm.model;

public final class OvmPlanBannerBean extends OvmPlanBean {

    // 刷新间隔（秒）
    private int refresh_time;

    public int getRefresh_time() {
        return refresh_time;
    }
}
