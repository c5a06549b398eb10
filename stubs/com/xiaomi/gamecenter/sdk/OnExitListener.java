/*
 * Part of the stand-in for Xiaomi's game-center sign-in SDK: the user's answer to the exit call.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {
    void onExit(int code);
}
