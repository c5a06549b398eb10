/*
 * The app's saved state in SharedPreferences: the privacy consent and each game item's count of
 * watched unlock videos.
 */
package com.evrimex.core.util.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtil {

    private static final String SP_NAME = "zy_sdk_sp";
    private static final String KEY_AGREE = "zy_user_agree_privacy";
    /**
     * Prefix of each item's counter key: the key is this prefix followed by the itemId.
     */
    private static final String KEY_UNLOCK = "zy_unlock_";

    /**
     * Set only by initSP; every other method dereferences it, so initSP must run first or they
     * throw NullPointerException.
     */
    private static SharedPreferences sp;

    public static void initSP(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean checkAgree() {
        return sp.getBoolean(KEY_AGREE, false);
    }

    public static void userAgreePrivacy() {
        // apply writes to disk in the background, but the new value is visible to later reads at
        // once.
        sp.edit().putBoolean(KEY_AGREE, true).apply();
    }

    public static int checkGameItemUnlockTimes(String itemId) {
        // An item that was never counted, or whose count was removed, reads as 0.
        return sp.getInt(KEY_UNLOCK + itemId, 0);
    }

    public static void gameItemUnlockTimes(String itemId, int times) {
        sp.edit().putInt(KEY_UNLOCK + itemId, times).apply();
    }

    public static void removeUnlockGameItem(String itemId) {
        sp.edit().remove(KEY_UNLOCK + itemId).apply();
    }
}
