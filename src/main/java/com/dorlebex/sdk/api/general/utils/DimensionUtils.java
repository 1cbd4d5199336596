/*
 * Converts dp to pixels, reads the screen size in pixels and the screen's size class, and hands
 * out view ids, all from the resources of the given context.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Pixel conversions, screen dimensions and view ids for views built in code.
 */
public class DimensionUtils {

    public static class AnimationParams {
    }

    public static int generateViewId() {
        // View.generateViewId gives ids that don't clash with resource ids built into the app.
        return View.generateViewId();
    }

    public static int dpToPx(Context context, int dp) {
        // Example: density 2.75 and dp 8 give 22.0, which rounds to 22 pixels; dp 32 gives 88.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Point getScreenDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * A large or extra-large screen layout counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits. The size constants run small, normal, large,
        // extra-large in rising order, so one comparison covers both large and extra-large.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
