/*
 * Shows the start screen with a play button and a leaderboard button. onAttach must run first: it
 * stores the host as MainActivity and sets up the analytics tracker that the click handlers later
 * use. onCreateView binds the buttons, paints the view in one random background color (also the
 * status bar on Lollipop and later), and adds a back stack listener that onDestroyView removes.
 * Each button shows its pushed image, waits 70 ms, then restores the image and acts: play replaces
 * the container with a WeatherFragment, and leaderboard opens the Play Games leaderboard or a
 * dialog.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.dalrivio.android.R;
import com.dalrivio.android.WAATAPP;
import com.dalrivio.android.data.colors.BackgroundColors;
import com.dalrivio.android.ui.activity.MainActivity;
import com.dalrivio.android.utils.BaseGameUtils;

import java.util.Random;

import javax.inject.Inject;

public class FirstFragment extends BaseFragment {

    /**
     * Class.toString puts "class " before the full class name, so the tag carries that prefix.
     */
    public static final String TAG = FirstFragment.class.toString();
    private Tracker mTracker;
    @Inject
    Application mApp;
    private WAATAPP appCtx;
    private FragmentActivity fragmentContext;
    private MainActivity mActivity;
    @InjectView(R.id.play)
    ImageButton playButton;
    @InjectView(R.id.go_to_leaderboard)
    ImageButton leaderBoardsButton;
    private final static int RC_RESOLVE = 5000;
    private final static int RC_UNUSED = 5001;
    private final static int RC_SIGN_IN = 9001;
    private Random random = new Random();
    /**
     * Kept so onDestroyView can remove the same listener instance that onCreateView added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public static FirstFragment newInstance() {
        return new FirstFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.fragment_first, container, false);
        // Must run before the button setup below, because it fills playButton and
        // leaderBoardsButton from mView.
        ButterKnife.inject(this, mView);

        playButton.setImageResource(R.drawable.btn_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playButton.setImageResource(R.drawable.btn_play_pushed);
                // A tracking failure is logged and does not stop the click. This also covers a
                // null mTracker, which happens when getDefaultTracker threw in onAttach.
                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Play").build());
                } catch (Exception e) {
                    Log.d("tracking", "tracking failed in first fragment");
                }
                // The Handler posts to the UI thread's looper, and the 70 ms delay keeps the
                // pushed image on screen briefly before the action runs.
                final Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setImageResource(R.drawable.btn_play);
                        inflateGameFragment();
                    }
                }, 70);
            }
        });

        leaderBoardsButton.setImageResource(R.drawable.btn_leaderboards);
        leaderBoardsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                leaderBoardsButton.setImageResource(R.drawable.btn_leaderboards_pushed);

                try {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Leaderboards").build());
                } catch (Exception e) {
                    Log.d("tracking", "tracking failed in first fragment");
                }

                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leaderBoardsButton.setImageResource(R.drawable.btn_leaderboards);
                        // With no client, a dialog is shown. connect() returns before the
                        // connection is made, so a tap that starts the connection does not yet
                        // pass the second isConnected check. A tap while already connected opens
                        // the board.
                        if (mActivity.getmGoogleApiClient() != null) {
                            if (!mActivity.getmGoogleApiClient().isConnected()) {
                                mActivity.getmGoogleApiClient().connect();
                            }
                            if (mActivity.getmGoogleApiClient().isConnected()) {
                                // The leaderboard id is read from the string resource
                                // R.string.leaderboards.
                                startActivityForResult(Games.Leaderboards.
                                        getLeaderboardIntent(mActivity.getmGoogleApiClient(), getString(R.string.leaderboards)), RC_UNUSED);
                            }
                        } else {
                            BaseGameUtils.makeSimpleDialog(
                                    mActivity, "Leaderboards are not available. Try to sign in with google account.").show();
                        }
                    }
                }, 70);
            }
        });

        // nextInt(5) yields 0 to 4, so BackgroundColors.list needs at least five entries. The same
        // index colors both the view and the status bar; for example, 3 makes both use
        // list.get(3).
        int randomColorId = random.nextInt(5);
        mView.setBackgroundColor(BackgroundColors.list.get(randomColorId));

        // setStatusBarColor exists only from API 21. The status bar color shows only when the
        // window draws the system bar backgrounds, which is why that flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(BackgroundColors.list.get(randomColorId));
        }

        // Any back stack change, in either direction, finishes the host activity. This listener is
        // added on every view creation and removed when the view is destroyed.
        mActivity.getSupportFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mActivity.finish();
            }
        });

        if (mActivity.getmGoogleApiClient() != null) {
            if (mActivity.getmGoogleApiClient().isConnected()) {
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the stored instance, so the listener added by this view's onCreateView is the one
        // removed.
        mActivity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainActivity; any other activity makes the cast at the next
        // assignment throw ClassCastException.
        fragmentContext = (FragmentActivity) activity;
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
        // The application object must be a WAATAPP, which supplies the tracker.
        appCtx = (WAATAPP) mActivity.getApplication();
        try {
            // Get the tracker object
            mTracker = appCtx.getDefaultTracker();
            mTracker.setScreenName("first_screen");
            // Sending the entry of the screen in Google Analytics
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.d("tracking", "tracking failed in first fragment", e);
        }
    }

    /**
     * replace removes whatever fragment is in the container, including this one. commit runs the
     * transaction later rather than immediately. No addToBackStack call is made, so the back stack
     * does not change and the listener above is not fired.
     */
    private void inflateFragment(int containerId, Fragment fragment, String tag) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commit();
    }

    private void inflateGameFragment() {
        WeatherFragment mFragment = WeatherFragment.newInstance();
        inflateFragment(R.id.container, mFragment, WeatherFragment.TAG);
    }
}
