/*
 * Scales by display density and rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which
 * becomes 5 px.
 */
package com.telvanex.utils;

import android.content.Context;

public class DimensionUtils {

    /**
     * Density-independent pixels to whole pixels for the context's screen.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
