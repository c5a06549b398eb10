/*
 * Function class kept in AProxyCollection; implementations return city names.
 */
package com.evrimex.core.proxy;

import java.util.List;

public abstract class ALockCity {
    // 屏蔽广告的城市
    public abstract List<String> lockCities();
}
