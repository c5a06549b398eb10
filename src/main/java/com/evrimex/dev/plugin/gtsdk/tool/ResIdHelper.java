/*
 * Looks up resource ids by name and type in the host package, through a context given once to init
 * and held by a single lazily created instance. Every getter dereferences the stored reference, so
 * init must run first and the context must still be alive.
 */
package com.evrimex.dev.plugin.gtsdk.tool;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ResIdHelper {
    /**
     * Weak so the helper never pins an activity; get() returns null once the context is collected.
     */
    private WeakReference<Context> mCtxRef;

    private static final class SingleTon {
        private static final ResIdHelper instance = new ResIdHelper();
    }

    public static ResIdHelper get() {
        return ResIdHelper.SingleTon.instance;
    }

    public void init(Context ctx) {
        this.mCtxRef = new WeakReference<>(ctx);
    }

    public int getDrawableId(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers
        // receive 0 rather than an error.
        return mCtxRef.get().getResources().getIdentifier(name, "drawable", mCtxRef.get().getPackageName());
    }

    public int getLayoutId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "layout", mCtxRef.get().getPackageName());
    }

    public int getStringId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "string", mCtxRef.get().getPackageName());
    }

    public int getStyleId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "style", mCtxRef.get().getPackageName());
    }

    public Object getStyleableId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "styleable", mCtxRef.get().getPackageName());
    }

    public int getAnimId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "anim", mCtxRef.get().getPackageName());
    }

    public int getId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "id", mCtxRef.get().getPackageName());
    }

    public int getColorId(String name) {
        return mCtxRef.get().getResources().getIdentifier(name, "color", mCtxRef.get().getPackageName());
    }
}
