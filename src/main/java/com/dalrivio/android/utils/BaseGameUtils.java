/*
 * Handles Play Games sign-in failures. resolveConnectionFailure either starts the resolution
 * activity that Google Play services offers, which reports back through onActivityResult with the
 * given request code, or shows a plain dialog. The dialogs are built by makeSimpleDialog, which
 * leaves showing them to the caller.
 */
package com.dalrivio.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for the Play Games client: resolving a failed connection and the dialogs that
 * tell the player what went wrong.
 */
public class BaseGameUtils {

    /**
     * Starts the failure's resolution for requestCode when it has one and returns true; otherwise
     * shows fallbackErrorMessage and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                // The resolution's result arrives in the activity's onActivityResult with this
                // requestCode, so the caller must handle it there.
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent: try connecting again.
                client.connect();
                // False tells the caller that no resolution is running; the new connect attempt
                // reports through the client's own callbacks.
                return false;
            }
        }
        makeSimpleDialog(activity, fallbackErrorMessage).show();
        return false;
    }

    /**
     * Shows the error of a sign-in activity that returned actResp for requestCode.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
                                               String errorDescription) {
        // For example, requestCode 9001 and actResp 0 append " (request 9001, result 0)" to the
        // description.
        makeSimpleDialog(activity, errorDescription + " (request " + requestCode + ", result " + actResp + ")").show();
    }

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        // The null listener makes OK simply dismiss the dialog.
        return new AlertDialog.Builder(activity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
