/*
 * Optional SDK setting read at run time: the privacy policy page's address.
 */
package com.evrimex.core.interf;

public interface IOptionalConfig {
    // 隐私政策地址
    String getUserPrivacy();
}
