/*
 * One shared instance shows messages as long-duration toasts; Toast.makeText must run on a thread
 * with a Looper, usually the main thread.
 */
package com.evrimex.core.provider;

import android.content.Context;
import android.widget.Toast;

public final class ToastProvider {

    private static final ToastProvider instance = new ToastProvider();

    public static ToastProvider provider() {
        return instance;
    }

    public void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
