/*
 * Writes the SDK's messages to the Android log at debug, info, verbose, warning and error levels,
 * some under the shared TAG and some under the caller's tag.
 */
package com.dorlebex.sdk.api.general.utils;

import android.util.Log;

/**
 * The SDK's log output. Messages without a tag of their own go out under TAG.
 */
public class Logger {

    private static final String TAG = "Dorlebex";

    public static void printDebugLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void printInfoLog(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Goes out at verbose level, like printVerboseLog, but always under TAG.
     */
    public static void printTraceLog(String msg) {
        Log.v(TAG, msg);
    }

    public static void printWarningLog(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void printErrorLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printVerboseLog(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Does the same as printErrorLog.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
