/*
 * Stand-in for Xiaomi's Mimo ad SDK entry (com.miui.zeus.mimo.sdk.MimoSdk), which can't run here.
 * init succeeds for a context; until then every ad load is refused. Answers come on the main
 * looper, as the SDK's do. The package's ads show as plain views and dialogs (see AdViews).
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MimoSdk {
    static final int ERROR_NOT_INITIALIZED = -100;
    static final int ERROR_NO_AD = -200;
    static final int ERROR_DESTROYED = -300;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        MAIN.post(() -> {
            if (context == null) {
                callback.fail(ERROR_NOT_INITIALIZED, "context is null");
                return;
            }
            initialized = true;
            callback.success();
        });
    }

    /** Posts the load's answer: loaded, or refused (before init, or for an empty placement id). */
    static void load(String placementId, Runnable loaded, java.util.function.BiConsumer<Integer, String> refused) {
        MAIN.post(() -> {
            if (!initialized) refused.accept(ERROR_NOT_INITIALIZED, "sdk not initialized");
            else if (placementId == null || placementId.isEmpty()) refused.accept(ERROR_NO_AD, "no placement id");
            else loaded.run();
        });
    }
}
