/*
 * Reports initialisation success, or a failure code with its message.
 */
package com.evrimex.core.interf.normal;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
