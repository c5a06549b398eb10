/*
 * Null-safe emptiness checks: null and zero-length text count as empty; whitespace does not.
 */
package com.evrimex.core.util.common;

import android.text.TextUtils;

public final class StringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }
}
