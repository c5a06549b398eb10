/*
 * Callback pair reporting an operation's success message or its failure code and message.
 */
package com.evrimex.dev.plugin.gtsdk.open;

public interface ISdkListener {
    void success(String message);

    void failed(int code, String message);
}
