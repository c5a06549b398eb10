/*
 * Result codes the ad layer reports through IOVMADListener.onAdFail.
 */
package com.evrimex.core.data;

public final class Constants {
    // 通用失败
    public static final int ERR_CODE = -1;
    // 全屏广告播放中，重复请求
    public static final int ERR_CODE_REPEAT = -2;
}
