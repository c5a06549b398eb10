/*
 * Callback run when the user has agreed to the privacy policy.
 */
package com.evrimex.core.interf;

public interface IPrivacyCallback {
    void userAgreedPrivacy();
}
