/*
 * Base of splash ads; unlike AOvmAD it keeps no activity and no retry handler, since every call is
 * handed the activity and loading and showing are one step.
 */
package com.evrimex.core.ovm.proxy;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evrimex.core.ovm.interf.IOVMADListener;

public abstract class AOvmSplash {

    protected final String placementId;

    public AOvmSplash(String placementId) {
        this.placementId = placementId;
    }

    public abstract void loadAndShowSplash(Activity activity, FrameLayout container, IOVMADListener listener);

    public abstract void onDestroy(Activity activity);

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
