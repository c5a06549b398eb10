/*
 * Reads the app's <meta-data> values from its manifest.
 */
package com.evrimex.core.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;

public final class ManifestUtil {

    /**
     * The meta-data key that getAdaptiveAge reads and parses as an integer.
     */
    public static final String ADAPTIVE_AGE = "zy_adaptive_age";

    /**
     * The value as text, or null when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An app with no meta-data at all has a null Bundle, so that case is handled as an
            // absent key.
            Object value = metaData == null ? null : metaData.get(key);
            // Numeric and boolean meta-data comes back boxed, as Integer or Boolean;
            // String.valueOf turns an Integer 12 into the text "12".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Happens only if the app's own package name cannot be found; the exception is logged
            // and the caller gets null, as for a missing key.
            ZyLog.showException("ManifestUtil#getMetaData", e);
            return null;
        }
    }

    // 适龄：8、12、16、18
    public static int getAdaptiveAge(Context context) {
        String age = getMetaData(context, ADAPTIVE_AGE);
        // A missing or empty value gives 0; text that is not an integer makes parseInt throw
        // NumberFormatException back to the caller.
        return StringUtil.isEmpty(age) ? 0 : Integer.parseInt(age);
    }
}
