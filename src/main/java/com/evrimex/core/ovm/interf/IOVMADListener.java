/*
 * Reports an ad shown, closed, or failed with a Constants code.
 */
package com.evrimex.core.ovm.interf;

public interface IOVMADListener {
    void onAdShow();

    void onAdClose();

    void onAdFail(int code, String msg);
}
