/*
 * Hosts the app's single screen, swapping a menu fragment and a game fragment in one container. It
 * also connects to Google Play Games for a leaderboard and sells an in-app item that unlocks
 * results. onCreate builds the games client and billing helper only when online, and onStart and
 * onResume connect the client. strikeFinished saves the score through UserService, submits it and
 * shows a ResultDialog. initPayment and the two billing listeners record an unlock and ask that
 * dialog to refresh. mLastDialogOpen allows one result dialog per game until a back press clears
 * it.
 */
package com.dalrivio.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.dorlebex.sdk.api.FeedView;
import com.dorlebex.sdk.api.DorlebexSDK;
import com.dalrivio.android.R;
import com.dalrivio.android.WAATAPP;
import com.dalrivio.android.service.UserService;
import com.dalrivio.android.ui.fragment.FirstFragment;
import com.dalrivio.android.ui.fragment.ResultDialog;
import com.dalrivio.android.ui.fragment.WeatherFragment;
import com.dalrivio.android.utils.BaseGameUtils;
import com.dalrivio.android.utils.IabHelper;
import com.dalrivio.android.utils.IabResult;
import com.dalrivio.android.utils.Inventory;
import com.dalrivio.android.utils.Purchase;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code handed to the sign-in resolution; onActivityResult matches it to retry the
     * connection.
     */
    private static final int RC_SIGN_IN = 9001;
    final static String TAG = "ButtonClicker2000";
    private WAATAPP appCtx;
    /**
     * Stays null when there was no network during onCreate, so every use checks it first.
     */
    GoogleApiClient mGoogleApiClient;
    boolean mExplicitSignOut = false;
    boolean mInSignInFlow = false;
    // Analytics tracker:
    private Tracker mTracker;

    /**
     * Null when offline at creation or after onDestroy; initPayment then shows a not-available
     * dialog.
     */
    IabHelper mHelper;

    /**
     * Request code of the Play services error dialog; a RESULT_OK reply renders the first
     * fragment.
     */
    private static final int REQUEST_CODE_PLAY_SERVICES = 1000;
    /**
     * True while a sign-in resolution is pending, so onConnectionFailed does not start a second
     * one; cleared when the RC_SIGN_IN result arrives.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInflow = true;
    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;
    /**
     * Allows the first connection failure to start sign-in on its own; onConnectionFailed clears
     * it after one attempt.
     */
    private boolean mAutoStartSignInFlow = true;
    /**
     * Kept so renderView can run later from onActivityResult, with the same saved state, once Play
     * services become available.
     */
    private Bundle mSavedInstanceState;

    private FeedView mFeedView;

    private Dialog mPlayServicesErrorDialog;
    private UserService userService;
    /**
     * Set when a result dialog opens; strikeFinished ignores further calls until the back press
     * from the game clears it.
     */
    private boolean mLastDialogOpen = false;
    /**
     * Product id used for the inventory check and the purchase flow, and matched in the purchase
     * listener.
     */
    private static final String UNLOCK_RESULTS = "unlock_result";

    /**
     * have in appPurchase
     */
    private boolean mhasPurchase = false;

    /**
     * Supplies the key string given to the IabHelper constructor in onCreate.
     */
    private String getBillingPublicKey() {
        String base64EncodedPublicKey =
                "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        return base64EncodedPublicKey;
    }


    /**
     * Plain message box with one OK button that only dismisses it; initPayment uses it to report
     * billing problems.
     */
    private void simpleDialog(String title, String text) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(text);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Uses the framework FragmentManager because strikeFinished shows ResultDialog through it;
     * does nothing when no result dialog is showing.
     */
    private void dialogResultShow() {
        ResultDialog resultDialog = (ResultDialog) getFragmentManager().findFragmentByTag(ResultDialog.TAG);
        if (resultDialog != null) {
            resultDialog.showResultOrNot();
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {
            // The failure check comes first, so purchase is only read on success; a different SKU
            // is ignored.
            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            } else if (purchase.getSku().equals(UNLOCK_RESULTS)) {
                // Persists the unlock, then asks an open result dialog to refresh.
                userService.paydForResults();
                dialogResultShow();
            }
        }
    };

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            } else {
                // Ownership comes from the store inventory. If the item is owned, the unlock is
                // copied into the local database, so later resultsUnlockedInDb checks in
                // initPayment return true.
                mhasPurchase = inventory.hasPurchase(UNLOCK_RESULTS);
                if (mhasPurchase) {
                    userService.paydForResults();
                    dialogResultShow();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userService = new UserService(this);
        // Window features must be requested before the content view is set, otherwise Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        String dorlebexAppRef = "YOUR_DORLEBEX_TOKEN_PART1";
        String dorlebexSecurityToken = "YOUR_DORLEBEX_TOKEN_PART2";


        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        setContentView(R.layout.activity_container);

        // Assumes the application class is WAATAPP; strikeFinished later needs the tracker taken
        // from it.
        appCtx = (WAATAPP) getApplication();
        mTracker = appCtx.getDefaultTracker();

        hideBars();
        // Without network at startup neither the games client nor the billing helper is created.
        // Both stay null, and the later null checks make sign-in, leaderboard and payment fall
        // back.
        if (isNetworkAvailable()) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();

            /**
             * initiate payment api
             */
            mHelper = new IabHelper(this, getBillingPublicKey());
            mHelper.startSetup(new
                                       IabHelper.OnIabSetupFinishedListener() {
                                           public void onIabSetupFinished(IabResult result) {
                                               // A failed setup is only logged; mHelper stays set,
                                               // so initPayment still goes on to use it.
                                               if (!result.isSuccess()) {
                                                   // Oh noes, there was a problem.
                                                   Log.d(TAG, "Problem setting up In-app Billing: " + result);
                                               }
                                           }
                                       });
        }

        View promptView = LayoutInflater.from(this).inflate(R.layout.dialog_again, null);
        ButterKnife.inject(this, promptView);

        mSavedInstanceState = savedInstanceState;
        //init dorlebex
        try {
            // Any failure of the SDK initialization is logged, and startup continues.
            DorlebexSDK.initialize(appCtx, "YOUR_DORLEBEX_PUBLISHER_ID", dorlebexAppRef + dorlebexSecurityToken);
        } catch (Exception ex) {
            Log.d("dorlebex", "dorlebex failed to initialaze");
        }
        // When Play services are missing, the error dialog is shown instead, and the first
        // fragment is added later from onActivityResult.
        if (checkPlayServices()) {
            // If this check succeeds, proceed with normal processing.
            // Otherwise, prompt user to get valid Play Services APK.
            renderView(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the Play services dialog here keeps it from outliving the window. The billing
        // helper is disposed and cleared so no later call reaches it.
        if (mPlayServicesErrorDialog != null) {
            mPlayServicesErrorDialog.dismiss();
        }
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        // Play services results either render the screen or re-check and show the dialog again.
        // Sign-in results break out to the code below, and any other code goes straight to super.
        switch (requestCode) {
            case REQUEST_CODE_PLAY_SERVICES:
                if (responseCode == RESULT_OK) {
                    renderView(mSavedInstanceState);
                } else {
                    checkPlayServices();
                }
                super.onActivityResult(requestCode, responseCode, intent);
                return;
            case RC_SIGN_IN:
                break;
            default:
                super.onActivityResult(requestCode, responseCode, intent);
                return;
        }
        Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                + responseCode + ", intent=" + intent);
        // Clearing both flags lets a later failure start a new resolution. RESULT_OK reconnects,
        // and anything else shows an error.
        mSignInClicked = false;
        mResolvingConnectionFailure = false;
        if (responseCode == RESULT_OK) {
            mGoogleApiClient.connect();
        } else {
            BaseGameUtils.showActivityResultError(this, requestCode, responseCode, "Other login error.");
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onBackPressed() {
        // if able back
        FragmentManager fm = getSupportFragmentManager();
        FirstFragment firstFragment = (FirstFragment) fm.findFragmentByTag(FirstFragment.TAG);
        WeatherFragment weatherFragment = (WeatherFragment) fm.findFragmentByTag(WeatherFragment.TAG);
        // Back on the menu exits. Back during a game clears the dialog flag so the next game can
        // show its result, resets the game's timer and puts a new menu fragment in place. Any
        // other state exits.
        if (firstFragment != null && firstFragment.isVisible()) {
            finish();
        } else if (weatherFragment != null && weatherFragment.isVisible()) {
            //important to know if current instance dialog is open or not
            setmLastDialogOpen(false);
            weatherFragment.resetTimer();

            // change it to new INSTANCE OF NEW OBJECT
            inflateFirstFragment();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Sends the back key to onBackPressed and consumes it, so the menu-return logic runs
        // instead of the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, e);
        }
    }

    private void renderView(Bundle savedInstanceState) {
        // On a restore the FragmentManager brings back its own fragments, so adding one here would
        // duplicate it.
        if (savedInstanceState == null) {
            inflateFirstFragment();
        }
    }

    /**
     * True only when Play services report SUCCESS. Otherwise a non-cancelable error dialog opens
     * with REQUEST_CODE_PLAY_SERVICES, so its outcome returns to onActivityResult. An exception is
     * printed and gives false.
     */
    private boolean checkPlayServices() {
        boolean isGooglePlayServicesAvailable = false;
        try {
            int errorCode = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(this);
            if (errorCode != ConnectionResult.SUCCESS) {
                Timber.d("Google play services not available");
                mPlayServicesErrorDialog = GooglePlayServicesUtil
                        .getErrorDialog(errorCode, this,
                                REQUEST_CODE_PLAY_SERVICES);
                mPlayServicesErrorDialog.setCancelable(false);
                mPlayServicesErrorDialog.setCanceledOnTouchOutside(false);
                mPlayServicesErrorDialog.show();
            } else {
                isGooglePlayServicesAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isGooglePlayServicesAvailable;
    }

    private void inflateFragment(int containerId, Fragment fragmentToInflate, String tag) {
        // replace keeps one fragment in the container, and the tag is what onBackPressed and the
        // delayed cleanup use to find it.
        getSupportFragmentManager().beginTransaction().replace(containerId,
                fragmentToInflate, tag).commit();
    }

    private void inflateFirstFragment() {
        FirstFragment fragmentToInflate = FirstFragment.newInstance();
        inflateFragment(R.id.container, fragmentToInflate,
                FirstFragment.TAG);
    }

    private void inflateGameFragment() {
        WeatherFragment fragmentToInflate = WeatherFragment.newInstance();
        inflateFragment(R.id.container, fragmentToInflate,
                WeatherFragment.TAG);
    }


    /**
     * Runs once per game while mLastDialogOpen is false. It logs an analytics event, saves the
     * score only if higher, submits the stored best score when connected, and shows ResultDialog
     * with strike, example and resultIs. Example: with a stored best of 10 and currentStrike 7, 10
     * stays in the database and goes to the leaderboard, while the dialog shows 7.
     */
    public void strikeFinished(int currentStrike, String example, Boolean resultIs) {
        if (!mLastDialogOpen) {
            mLastDialogOpen = true;
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("game_finished")
                    .build());
            Bundle bundle = new Bundle();
            ResultDialog dialog = new ResultDialog();
            userService.saveMyHighScore(currentStrike);
            userService.getOurUser();
            // Submits the stored best score, not currentStrike, and only when online with a
            // connected client.
            if (isNetworkAvailable() && mGoogleApiClient != null && mGoogleApiClient.isConnected())
                Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboards), userService.getMyHighScore());
            bundle.putInt("strike", currentStrike);
            bundle.putString("example", example);
            bundle.putBoolean("resultIs", resultIs);
            dialog.setArguments(bundle);
            // Shown through the framework FragmentManager under ResultDialog.TAG, which
            // dialogResultShow relies on to find it.
            dialog.show(getFragmentManager(), ResultDialog.TAG);

            // The Handler posts to the calling thread's looper. After 300 ms the game fragment, if
            // still present, clears its result.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        WeatherFragment wf = (WeatherFragment) fm.findFragmentByTag(WeatherFragment.TAG);
                        if (wf != null) {
                            wf.cleanresult();
                        }
                    }

                }
            }, 300);
        }

    }

    /**
     * After sign-in the stored best score is posted, so scores saved while offline reach the
     * leaderboard.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected() called. Sign in successful!");
        if (isNetworkAvailable() && mGoogleApiClient != null && mGoogleApiClient.isConnected())
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboards), userService.getMyHighScore());
    }


    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects through googleConnect, which does nothing when offline.
        googleConnect();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only one resolution runs at a time, and only after a click or on the first automatic
        // attempt. mResolvingConnectionFailure then holds what resolveConnectionFailure returns,
        // blocking further attempts while true.
        if (!mResolvingConnectionFailure) {
            // Launch the sign-in flow if the button was clicked or if auto sign in is enabled
            if (mSignInClicked || mAutoStartSignInFlow) {
                mAutoStartSignInFlow = false;
                mSignInClicked = false;
                mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this,
                        mGoogleApiClient, connectionResult, RC_SIGN_IN,
                        "There is problem with login. Try again later.");
            }
        }
    }

    /**
     * Queries the store inventory, then checks the local unlock flag. Only if no purchase is known
     * yet does it start the purchase flow, with request code 10001 and the stored user's UUID as
     * the last argument. The inventory listener updates mhasPurchase when its query completes. Any
     * exception is caught and its message shown in a dialog, and a null helper gives a
     * not-available dialog.
     */
    public void initPayment() {
        try {
            if (mHelper != null) {
                mHelper.flagEndAsync();
                // 6 check in google inventory manager
                mHelper.queryInventoryAsync(mGotInventoryListener);
                // 7 check in our db
                if (userService.resultsUnlockedInDb()) {
                    mhasPurchase = true;
                    dialogResultShow();
                }
                //8. if not have make request
                if (!mhasPurchase) {
                    mHelper.flagEndAsync();
                    mHelper.launchPurchaseFlow(this, UNLOCK_RESULTS, 10001,
                            mPurchaseFinishedListener, userService.getOurUser().getUuid());

                }

            }
// if playstore unavailable for some reason
            else {
                simpleDialog("Not available", "Play store is not available. Try again later.");
            }

        } catch (Exception e) {
            e.printStackTrace();
            simpleDialog("Play store is not available", e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {}

    // Call when activity visible
    @Override
    public void onStart() {
        // Connects before super.onStart; any exception from either call is only logged.
        try {
            googleConnect();
            super.onStart();
        } catch (Exception e) {

            Log.d("myexception", "onStart fail");

        }
    }

    @Override

    public void onResume() {
        try {
            // googleConnect skips a client that is already connected, so calling it from both
            // onStart and onResume causes no second connect.
            googleConnect();
            super.onResume();
        } catch (Exception e) {

            Log.d("myexception", "onResume fail");

        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {

            Log.d("myexception", "onPause fail");

        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {

            Log.d("myexception", "onStop fail");

        }
    }

    private void hideBars() {
    }

    /**
     * True only when an active network exists and reports connected; every games-client call is
     * gated on it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Setting this true makes the next onConnectionFailed start sign-in even after the automatic
     * attempt is used up.
     */
    public void setmSignInClicked(boolean mSignInClicked) {
        this.mSignInClicked = mSignInClicked;
    }

    /**
     * Does nothing when offline, when no client was built, or when the client is already
     * connected.
     */
    public void googleConnect() {
        if (isNetworkAvailable() && mGoogleApiClient != null && !mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();
    }

    public void setmExplicitSignOut(boolean mExplicitSignOut) {
        this.mExplicitSignOut = mExplicitSignOut;
    }

    public GoogleApiClient getmGoogleApiClient() {
        // Returns null when offline even if the client exists, so callers must check for null.
        return isNetworkAvailable() && mGoogleApiClient != null ? mGoogleApiClient : null;
    }

    public boolean ismLastDialogOpen() {
        return mLastDialogOpen;
    }

    public void setmLastDialogOpen(boolean mLastDialogOpen) {
        this.mLastDialogOpen = mLastDialogOpen;
    }

}
