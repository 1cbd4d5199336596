/*
 * Reads string values from the SDK's own SharedPreferences file.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;

public class PrefsUtils {

    /** The SDK's own preferences file. */
    private static final String PREFS_NAME = "dorlebex_sdk_prefs";

    /**
     * Reads a string preference of the SDK; mode is the SharedPreferences mode, such as
     * Context.MODE_PRIVATE (0).
     */
    public static String getPreference(Context context, String key, String defaultValue, int mode) {
        // A key that isn't stored gives defaultValue.
        return context.getSharedPreferences(PREFS_NAME, mode).getString(key, defaultValue);
    }
}
