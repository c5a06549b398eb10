/*
 * Initialisation hooks a platform implements for three stages: application, activity and game
 * activity, the last two reporting through IInitListener.
 */
package com.evrimex.core.proxy;

import android.app.Activity;
import android.app.Application;

import com.evrimex.core.interf.normal.IInitListener;

public abstract class AInit {
    public abstract void appInit(Application application);

    public abstract void activityInit(Activity activity, IInitListener callback);

    public abstract void gameInit(Activity activity, IInitListener callback);
}
