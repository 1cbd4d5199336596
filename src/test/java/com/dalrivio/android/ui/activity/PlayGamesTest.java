/*
 * Tests MainActivity's sign-in, leaderboard, connection-error and analytics paths under
 * Robolectric. Scores are read back through the best-score extra of the leaderboard intent. Error
 * paths are checked through the message of the latest alert dialog. offline() clears the active
 * network before start(), so the activity begins without a connected client.
 */
package com.dalrivio.android.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalrivio.android.R;
import com.dalrivio.android.service.UserService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static com.dalrivio.android.GameScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private long bestScore(MainActivity activity) {
        // Reads the best score that the leaderboard intent carries, or -1 if the extra is absent,
        // so a score that was never submitted fails every equality check.
        return Games.Leaderboards.getLeaderboardIntent(activity.mGoogleApiClient, activity.getString(R.string.leaderboards))
                .getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1);
    }

    private String latestDialogMessage() {
        // Only the most recent alert is read, so each check must come right after the step that
        // opened it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signInSubmitsStoredHighScoreAndRoundsSubmitTheirs() {
        // Stores 6 before the activity exists, so the sign-in on start is what submits it.
        new UserService(RuntimeEnvironment.getApplication()).saveMyHighScore(6);
        MainActivity activity = start();
        assertTrue(activity.mGoogleApiClient.isConnected());
        assertEquals(6, bestScore(activity));

        // A round ending at 3 is below the stored 6, so the best score stays 6.
        roundEndingAt(activity, 3);
        assertEquals(6, bestScore(activity));
        tap(dialog(activity).getView(), R.id.play_again);
        // Nine right answers followed by a wrong one submit 9, which beats 6.
        for (int i = 0; i < 9; i++) {
            answer(activity, true);
        }
        answer(activity, false);
        assertEquals(9, bestScore(activity));
    }

    @Test
    public void leaderboardsButtonOpensTheLeaderboard() {
        MainActivity activity = start();
        tap(activity.findViewById(R.id.container), R.id.go_to_leaderboard);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, shown.getAction());
        // The leaderboard id is the leaderboards string resource, the same one that bestScore
        // reads.
        assertEquals(activity.getString(R.string.leaderboards), shown.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    private void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void leaderboardsWithoutClientAskToSignIn() {
        offline();
        MainActivity activity = start();
        tap(activity.findViewById(R.id.container), R.id.go_to_leaderboard);
        assertEquals("Leaderboards are not available. Try to sign in with google account.", latestDialogMessage());
        // No activity is started when there is no client.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedConnectionStartsItsResolution() {
        MainActivity activity = start();
        // An immutable PendingIntent serves as the resolution that the connection result offers.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign_in"), PendingIntent.FLAG_IMMUTABLE);
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
        // The resolution is launched for a result under request code 9001, the same code that
        // canceledSignInShowsError feeds back.
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void failedConnectionWithoutResolutionShowsMessage() {
        MainActivity activity = start();
        // Without a resolution there is nothing to launch, so a message is shown instead.
        activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        assertEquals("There is problem with login. Try again later.", latestDialogMessage());
    }

    @Test
    public void canceledSignInShowsError() {
        MainActivity activity = start();
        // A cancel returned under 9001 is reported as a login error.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(latestDialogMessage().startsWith("Other login error."));
    }

    @Test
    public void playServicesResultOfflineShowsStartScreenWithoutSignIn() {
        offline();
        MainActivity activity = start();
        // While offline, a cancelled result under request code 1000 opens no alert.
        activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Removes the start screen, so the next result has to add it back.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        idle(100);
        // Finding the play button proves the start screen was shown again.
        assertNotNull(activity.findViewById(R.id.play));
    }

    @Test
    public void trackersTakeScreensAndEvents() {
        MainActivity activity = start();
        tap(activity.findViewById(R.id.container), R.id.play);
        answer(activity, false);
        StringBuilder hits = new StringBuilder();
        // Reads what Robolectric captured under the log tag 'Tracker'.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.append(item.msg).append('\n');
        }
        // The hits must appear in this order: start screen, Play event, game screen, then game
        // finished; on failure, the assertion message prints the whole log.
        assertTrue(hits.toString(), hits.toString().matches("(?s).*&cd=first_screen.*&ea=Play.*&cd=game_screen.*&ea=game_finished.*"));
    }
}
