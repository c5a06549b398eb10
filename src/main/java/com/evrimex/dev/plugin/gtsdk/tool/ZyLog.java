/*
 * Static logging helpers that write debug and error lines to Android's log under one fixed tag.
 */
package com.evrimex.dev.plugin.gtsdk.tool;

import android.util.Log;

public final class ZyLog {
    private final static String LOG_TYPE = "zyLog";

    public static void showLog(String value) {
        Log.d(LOG_TYPE, value);
    }

    public static void showLog(String tag, String value) {
        showLog(tag + " " + value);
    }

    public static void showError(String value) {
        Log.e(LOG_TYPE, value);
    }

    /**
     * Logs nothing when e is null; otherwise it joins info with the exception's string form.
     */
    public static void showException(String info, Exception e) {
        if (e != null)
            showError(info + " " + e);
    }
}
