/*
 * Gives uniform random integers from one shared Random; n must be positive.
 */
package com.evrimex.core.util.common;

import java.util.Random;

public final class NumUtil {

    private static final Random random = new Random();

    // 0 到 n-1 的随机数
    public static int randomNum(int n) {
        return random.nextInt(n);
    }
}
