/*
 * Sends bulks of log events to the SDK's server as JSON POSTs through one shared instance.
 * setAppIdentity stores the publisher id and token that go in every request's headers.
 * sendLogEvents blocks for the whole request and turns the HTTP status into a ResultData. It must
 * not run on the main thread, since Android rejects network calls there.
 */
package com.dorlebex.sdk.api.server_connect;

import android.content.Context;

import com.dorlebex.sdk.api.general.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the SDK's server. The base address is the vendor's unless the system property
 * SERVER_PROPERTY gives another one (a full base URL ending in '/', such as http://127.0.0.1:8088/).
 */
public class ApiManager {

    private static final String TAG = ApiManager.class.getSimpleName();

    public static final String SERVER_PROPERTY = "dorlebex.server";
    private static final String DEFAULT_BASE_URL = "http://sdk-vendor.example/sdk/";
    private static final String LOG_EVENTS_PATH = "log_events";

    private static final String PUBLISHER_ID_HEADER = "X-Dorlebex-Publisher-Id";
    private static final String TOKEN_HEADER = "X-Dorlebex-Token";

    private static final int TIMEOUT_MS = 15000;

    /**
     * Made on first use inside the synchronized getInstance, so all callers share one instance.
     */
    private static ApiManager instance;

    /** What identifies the app to the server, given by DorlebexSDK.initialize. */
    private String publisherId = "";
    /**
     * Both values are empty until setAppIdentity is called, and a send before that goes out with
     * empty headers.
     */
    private String token = "";

    public static synchronized ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * sendLogEvents reads these fields on every call, so a new identity applies to the next send.
     */
    public void setAppIdentity(String publisherId, String token) {
        this.publisherId = publisherId;
        this.token = token;
    }

    /**
     * POSTs an events bulk's JSON. The result is successful when the server answers 2xx.
     */
    public ResultData<Boolean> sendLogEvents(String json) {
        // Stays -1 when any IOException ends the request, including one thrown by getResponseCode.
        int httpCode = -1;
        HttpURLConnection connection = null;
        try {
            // The property is read on every call, so changing it affects the next send. The path
            // is appended with no separator, so base plus log_events forms the full URL.
            URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_BASE_URL) + LOG_EVENTS_PATH);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            // setDoOutput lets the request carry the JSON body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty(PUBLISHER_ID_HEADER, publisherId);
            connection.setRequestProperty(TOKEN_HEADER, token);

            OutputStream out = connection.getOutputStream();
            try {
                // The body is encoded as UTF-8, matching the charset in the Content-Type header.
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // A 4xx or 5xx answer comes back as its code here, not as an exception.
            httpCode = connection.getResponseCode();
        } catch (IOException e) {
            Logger.printErrorLog(TAG, "sendLogEvents failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                // Closing in finally frees the connection on success and on failure alike.
                connection.disconnect();
            }
        }
        ResultData.ResponseStatus status = new ResultData.ResponseStatus(httpCode);
        // The data repeats the success flag: 204 gives true, while 500 or no response (-1) gives
        // false.
        return new ResultData<Boolean>(status.isSuccessful(), status);
    }
}
