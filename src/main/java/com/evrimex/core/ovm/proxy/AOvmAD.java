/*
 * What every ad object (banner, interstitial, template, reward) shares: its placement id, the game
 * activity it shows on (held weakly, given by Dayz.gameInit), its load state, and a main-looper
 * retryHandler: any message it gets reloads the ad through doReload.
 */
package com.evrimex.core.ovm.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AOvmAD {

    protected final String placementId;
    protected WeakReference<Activity> wGameActivity = new WeakReference<>(null);
    protected boolean isReady;
    protected boolean isFullScreenDisplay;

    protected final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            doReload();
        }
    };

    public AOvmAD(String placementId) {
        this.placementId = placementId;
    }

    public void setGameActivity(Activity activity) {
        wGameActivity = new WeakReference<>(activity);
    }

    public abstract void initSelf();

    public abstract void load();

    public abstract void realLoad();

    public void doReload() {
        load();
    }

    public abstract void onDestroy();
}
