/*
 * Registers a normal or native splash ad under the given key.
 */
package com.evrimex.core.ovm.interf;

public interface ISplashInstance {
    void addSplashNormalInstance(String key);

    void addSplashNativeInstance(String key);
}
