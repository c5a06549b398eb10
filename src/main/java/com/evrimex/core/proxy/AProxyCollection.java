/*
 * The process-wide registry of the SDK side: one implementation per function class (AInit, AUser,
 * ALockCity) and the ad objects keyed by their placement id (a later one for the same id replaces
 * the earlier).
 */
package com.evrimex.core.proxy;

import java.util.HashMap;
import java.util.Map;

public abstract class AProxyCollection {

    private static final Map<Class<?>, Object> funcImpls = new HashMap<>();
    private static final Map<Object, Object> ads = new HashMap<>();

    protected static <T> void addFuncImpl(Class<T> funcClass, T impl) {
        funcImpls.put(funcClass, impl);
    }

    public static <T> T getFuncImpl(Class<T> funcClass) {
        return funcClass.cast(funcImpls.get(funcClass));
    }

    public static void addAdImpl(Object placementId, Object ad) {
        ads.put(placementId, ad);
    }

    public static Map<Object, Object> allAds() {
        return ads;
    }
}
