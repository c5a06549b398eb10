/*
 * Told when the splash screen ends, along with a message text.
 */
package com.evrimex.core.interf.listener;

public interface ISplashAdListener {
    void onSplashEnd(String message);
}
