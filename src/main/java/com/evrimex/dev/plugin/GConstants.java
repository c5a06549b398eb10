/*
 * Shared constants: a revive limit of three, a skip result code, a revive ad tag, and
 * package-private ad names.
 */
package com.evrimex.dev.plugin;

/**
 * @Description: 候选常量类
 */
public final class GConstants {
    // 复活次数
    public static final int RESURRECTION_TOTAL_COUNT = 3;
    // 跳过code
    public static final int SKIP_CODE = 233;
    // 复活广告标志
    public static final String RESUR = "9952";

    static final String INTER = "ZyInterAd";
    static final String REWARD = "ZyRewardAd";
}
