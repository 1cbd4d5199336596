/*
 * Sends analytics events to the server on the IntentService worker thread and turns stored install
 * clicks into install events, choosing between the two by the SYNC_TYPE_KEY extra. A sync run
 * drains pending events bulk by bulk. Each bulk is removed from the database only after the server
 * confirms it. The loop stops when nothing is pending, when the 15-minute window from
 * syncStartTime has passed, when onDestroy clears syncRunning, or when a send fails after its
 * retry. syncInProgress, syncRunning, remainingRetries and syncStartTime are shared between
 * syncLogEvents, isAllowedToRunTimeFrame and onDestroy.
 */
package com.dorlebex.events;

import android.app.IntentService;
import android.content.Intent;

import com.dorlebex.sdk.api.general.database.DatabaseManager;
import com.dorlebex.sdk.api.general.utils.Logger;
import com.dorlebex.sdk.api.server_connect.ApiManager;
import com.dorlebex.sdk.api.server_connect.ResultData;
import com.dorlebex.sdk.api.structure.InstallClickData;

/**
 * Intents are handled one at a time on the service's worker thread. The flags are instance fields,
 * so they carry over between intents while the service lives; each sync starts with one retry.
 */
public class SyncEventService extends IntentService {

    /**
     * 1000 * 60 * 60 * 48 = 172,800,000 ms, which is 48 hours. This fits in an int and is compared
     * against a long difference of epoch milliseconds.
     */
    public static final int MAX_ACCEPTABLE_INSTALL_INTERVAL = 1000 * 60 * 60 * 48;

    public static final String SYNC_TYPE_KEY = "SYNC_TYPE_KEY";
    /**
     * This is also the default passed to getIntExtra. Any type other than UPDATE_INSTALL_EVENT is
     * treated as an event sync.
     */
    public static final int SYNC_EVENTS = 1;
    public static final int UPDATE_INSTALL_EVENT = 2;

    public static final String PACKAGE_NAME_KEY = "packageNameKey";

    /**
     * Guards against entering the sync body twice. It is reset to false at the end of every
     * syncLogEvents call, whatever path the call took.
     */
    private boolean syncInProgress = false;
    /**
     * Volatile because onDestroy clears it on the main thread while the sync loop reads it on the
     * worker thread.
     */
    private volatile boolean syncRunning;

    private int remainingRetries = 1;


    /**
     * Set when a sync starts. It is the base for the 15-minute check in isAllowedToRunTimeFrame.
     */
    private long syncStartTime;

    public static final String TAG = SyncEventService.class.getSimpleName();

    public SyncEventService() {
        super("LogIntentService");
    }

    /**
     * Looks up the stored click for the package named in the intent. It logs an install event only
     * if the click's timestamp parses and is under 48 hours old. The row is then removed whether
     * or not the event was sent. For example, a click 47 hours old is reported and deleted, while
     * one 49 hours old is only deleted. A missing intent, package name, database or row does
     * nothing.
     */
    private void handleInstallEvent(Intent intent) {

        Logger.printDebugLog(" ----------------------  ******************************  ----------------------");
        Logger.printDebugLog(" -----------------    START UPDATE CLICK ON INSTALL EVENT ---------------------");
        Logger.printDebugLog(" ----------------------  ******************************  ----------------------");

        if (intent != null) {

            String packageName = intent.getStringExtra(PACKAGE_NAME_KEY);
            if (packageName != null) {

                DatabaseManager db = DatabaseManager.getInstance(getApplicationContext());
                if (db != null) {
                    // 1. Get item form DB...
                    InstallClickData item = db.getInstallClicksTable().getItem(packageName);
                    if (item != null) {

                        long timeStamp = -1;
                        try {
                            // The stored timestamp is a string of epoch milliseconds.
                            timeStamp = Long.parseLong(item.getTimeStamp());
                        } catch (NumberFormatException e) {
                            // An unparsable timestamp leaves it at -1
                        }

                        // There is an original click... Send the install event to analytics
                        if (timeStamp != -1 && System.currentTimeMillis() - timeStamp < MAX_ACCEPTABLE_INSTALL_INTERVAL) {

                            // Send analytics event for install click...
                            EventTracker.getInstance().logInstallEvent(getApplicationContext(),
                                    item.getPackageName(),
                                    item.getAdvertiserId(),
                                    item.getPackageName(),
                                    item.getLocationInFeed());

                            Logger.printDebugLog("!!!!!!!! SEND ANALYTICS EVENT OF APPLICATION INSTALLED !!!!!!! ");
                            Logger.printDebugLog("getPackageName : " + item.getPackageName());
                            Logger.printDebugLog("getTimeStamp : " + item.getTimeStamp());
                            Logger.printDebugLog("getItemType : " + item.getItemType());
                            Logger.printDebugLog("getLocationInFeed : " + item.getLocationInFeed());
                            Logger.printDebugLog("getApppName : " + item.getAppName());
                            Logger.printDebugLog("getAdvertiser ID : " + item.getAdvertiserId());

                        }


                        // Remove this item from DB regardless...
                        db.getInstallClicksTable().removeItem(packageName);

                    }
                }

            }
        }
    }

    /**
     * Each pass fetches a bulk and sends its JSON. On success the bulk's events are removed and
     * the single retry is restored. A failed send spends the retry, and the loop goes round again
     * with the events still stored. A second consecutive failure, a null bulk or null JSON ends
     * the loop. For example, with the sequence fail, success, fail, fail, the run stops after the
     * fourth send.
     */
    private void syncLogEvents(Intent intent) {

        // A stop extra clears both flags first, so this call starts a fresh sync instead of being
        // skipped.
        if (intent != null && intent.hasExtra("STOP_SERVICE_EXTRA")) {
            syncInProgress = false;
            syncRunning = false;
        }
        //Making sync only if there is no sync in progress!
        if (!syncInProgress) {

            Logger.printDebugLog(" ----------------------  ******************************  ----------------------");
            Logger.printDebugLog(" -----------------  START SYNCHRONIZATION OF LOG EVENTS DATA  V4.0 ----------------------");
            Logger.printDebugLog(" ----------------------  ******************************  ----------------------");

            syncInProgress = true;
            syncRunning = true;
            // Restarts the 15-minute window for this run.
            syncStartTime = System.currentTimeMillis();
            remainingRetries = 1;

            Logger.printInfoLog("Log Events info:" + syncInProgress + " , " + syncRunning);

            //While there are events in the DB and it is allowed to transmit data...
            while (EventTracker.getInstance().hasPendingEvents(this) && isAllowedToRunTimeFrame() && syncRunning) {

                Logger.printTraceLog(">>>> SyncEventService : sending logs");

                //Get the data from the DB
                EventBulk bulk = EventTracker.getInstance().getEventsBulk(this);

                //If the bulk object is NULL, no point in going further...
                if (bulk != null) {
                    Logger.printInfoLog("Log Events Sync info : bulk value:" + bulk.toString());

                    //Serialize data into a JSON object
                    String strJsonLogEvents = bulk.toString();
                    if (strJsonLogEvents != null) {
                        // 2. Send to server...
                        ResultData<Boolean> response = ApiManager.getInstance(this).sendLogEvents(strJsonLogEvents);

                        // Success ?
                        if (response != null && response.getResponseStatus().isSuccessful()) {
                            // 3. Clean from DB...
                            EventTracker.getInstance().removeEvents(this, bulk);
                            // Restoring the retry after each success means only two consecutive
                            // failures end the run.
                            remainingRetries = 1;
                        } else {
                            // 3. Error ? remove data or try again ?
                            if (remainingRetries > 0) {
                                Logger.printWarningLog(TAG, "Log Events Sync Info : Server response failed ! Trying again...");
                                remainingRetries--;
                            } else {
                                break;
                            }
                        }
                    } else {
                        Logger.printErrorLog(TAG, "Log Events Sync Error : Couldnt create JSON representation of an Events BULK !");
                        break;
                    }
                } else {
                    Logger.printErrorLog(TAG, "Log Events Sync Error : Events BULK object is NULL !");
                    break;
                }

            }

        }
        // Runs on every path, including when the body was skipped.
        syncInProgress = false;
    }

    /**
     * True while less than 900,000 ms (15 minutes) has passed since syncStartTime. For example, a
     * sync that started 14 minutes ago keeps looping, and one that started 16 minutes ago stops at
     * the next check.
     */
    public boolean isAllowedToRunTimeFrame() {
        long currentTime = System.currentTimeMillis();
        return ((currentTime - syncStartTime) < 15 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        // Lets a running loop exit at its next condition check.
        syncRunning = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.printVerboseLog(TAG, ">>>> SyncEventService : onHandleIntent");
        if (intent != null) {
            if (intent.hasExtra(SYNC_TYPE_KEY)) {
                int type = intent.getIntExtra(SYNC_TYPE_KEY, SYNC_EVENTS);

                if (type == UPDATE_INSTALL_EVENT) {
                    handleInstallEvent(intent);
                } else {
                    syncLogEvents(intent);
                }
            } else {
                syncLogEvents(intent);
            }
        }

    }
}
