/*
 * Process-wide registry of splash ad instances keyed by string, bound to one host activity and
 * container. init must run before loadAndShow, which looks up the instance by key and hands it the
 * activity, container and listener. onWindowFocusChanged and onDestroy fan out to every registered
 * instance.
 */
package com.evrimex.core.ovm.helper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evrimex.core.data.Constants;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmSplash;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class SplashDisplayHelper {

    private static final class Single{
        private static final SplashDisplayHelper helper = new SplashDisplayHelper();
    }

    public static SplashDisplayHelper get(){
        return Single.helper;
    }

    private WeakReference<Activity> activityWeakReference;
    private FrameLayout container;
    private final Map<String, AOvmSplash> splashInstanceMap = new HashMap<>();

    /**
     * Only the first activity is kept until onDestroy clears the reference, while the container is
     * replaced on every call.
     */
    public void init(Activity activity, final FrameLayout container){
        if (this.activityWeakReference == null) {
            this.activityWeakReference = new WeakReference<>(activity);
        }
        this.container = container;
    }

    /**
     * The first instance registered under a key wins; later ones for the same key are ignored.
     */
    public void addSplashInstance(String key, AOvmSplash aOvmSplash){
        if (splashInstanceMap.containsKey(key)) {
            return;
        }
        splashInstanceMap.put(key, aOvmSplash);
    }

    /**
     * A null listener is only logged because there is nothing to report to; an unknown key reports
     * onAdFail with Constants.ERR_CODE.
     */
    public void loadAndShow(String key, IOVMADListener callback){
        if (callback == null){
            ZyLog.showError("SplashDisplayHelper#loadAndShow listener is null");
            return;
        }
        AOvmSplash aOvmSplash = splashInstanceMap.get(key);
        if (aOvmSplash == null){
            callback.onAdFail(Constants.ERR_CODE, "SplashDisplayHelper#loadAndShow splash is null.");
            return;
        }
        aOvmSplash.loadAndShowSplash(activityWeakReference.get(), container, callback);
    }

    public void onWindowFocusChanged(boolean hasFocus){
        if (!splashInstanceMap.isEmpty()) {
            for (Map.Entry<String, AOvmSplash> entry : splashInstanceMap.entrySet()) {
                entry.getValue().onWindowFocusChanged(hasFocus);
            }
        }
    }

    /**
     * Nulling the reference afterwards lets the next init bind a new activity, and a second
     * onDestroy returns early.
     */
    public void onDestroy(){
        if (activityWeakReference == null) {
            return;
        }
        if (!splashInstanceMap.isEmpty()) {
            for (Map.Entry<String, AOvmSplash> entry : splashInstanceMap.entrySet()) {
                entry.getValue().onDestroy(activityWeakReference.get());
            }
        }
        activityWeakReference = null;
    }
}
