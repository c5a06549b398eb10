/*
 * Part of the stand-in for Xiaomi's game-center sign-in SDK: the signed-in account.
 */
package com.xiaomi.gamecenter.sdk.entry;

public final class MiAccountInfo {
}
