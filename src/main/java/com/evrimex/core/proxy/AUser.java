/*
 * Account hooks a platform implements: login and exit on an activity, each reporting its outcome
 * through its listener.
 */
package com.evrimex.core.proxy;

import android.app.Activity;

import com.evrimex.core.interf.normal.IExitListener;
import com.evrimex.core.interf.normal.ILoginListener;

public abstract class AUser {
    public abstract void login(Activity activity, ILoginListener listener);

    public abstract void exit(Activity activity, IExitListener listener);
}
