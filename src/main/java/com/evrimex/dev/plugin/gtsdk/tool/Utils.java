/*
 * Screen size in px, dp to px, px to sp, and whether the screen is landscape.
 */
package com.evrimex.dev.plugin.gtsdk.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class Utils {

    /**
     * All sizes come from the context's resources, so they follow that context's current
     * configuration.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int sWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int sHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2sp(Context context, int px) {
        // scaledDensity also carries the user's font scale; 30 px at 1.5 gives 20 + 0.5, truncated
        // to 20.
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static boolean isHorizontal(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
