/*
 * Starts the SDK by storing the host app's identity with ApiManager; call it before using the
 * SDK's views.
 */
package com.dorlebex.sdk.api;

import android.content.Context;

import com.dorlebex.sdk.api.server_connect.ApiManager;

public class DorlebexSDK {

    /**
     * Keeps the publisher id and token, which ApiManager sends with each request to identify the app.
     */
    public static void initialize(Context context, String publisherId, String token) {
        ApiManager.getInstance(context).setAppIdentity(publisherId, token);
    }
}
