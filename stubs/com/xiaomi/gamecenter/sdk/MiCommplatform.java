/*
 * Stand-in for Xiaomi's game-center sign-in SDK (com.xiaomi.gamecenter.sdk.MiCommplatform), which
 * can't run here. Login succeeds (code 0) once the user agreed, and is refused before that; the
 * exit call asks the user and answers 10001 to exit or 10002 to stay.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public final class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_NOT_AGREED = -102;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELED = 10002;

    private static final MiCommplatform instance = new MiCommplatform();
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (userAgreed) {
            listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo());
        } else {
            listener.finishLoginProcess(LOGIN_NOT_AGREED, null);
        }
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (d, w) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (d, w) -> listener.onExit(EXIT_CANCELED))
                .setOnCancelListener(d -> listener.onExit(EXIT_CANCELED))
                .show();
    }
}
