/*
 * Reads screen size and density from the context's display metrics, and sets the full-screen flag
 * on a window.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen size and density from the context's display metrics, and the full-screen window flag.
 */
public class ScreenUtils {

    public static void enterFullScreen(Window window) {
        // setFlags with the same value as mask turns the full-screen bit on and leaves the other
        // window flags as they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns the screen width in pixels when width is true, the height otherwise.
     */
    public static int getScreenSize(Context context, boolean width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return width ? metrics.widthPixels : metrics.heightPixels;
    }

    public static float getScreenDensity(Context context) {
        // The density is the scale from dp to pixels, for example 3.0 on a screen where one dp
        // spans three pixels.
        return context.getResources().getDisplayMetrics().density;
    }
}
