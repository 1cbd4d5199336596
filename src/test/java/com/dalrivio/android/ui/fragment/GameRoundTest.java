/*
 * Robolectric tests of a game round on the WeatherFragment screen, each starting from a fresh
 * MainActivity. They check what the screen shows for the current example and how right answers
 * raise the strike. They also check how a wrong answer or the 7-second timer ends the round in the
 * result dialog and stores the high score. Further tests cover play again, back, share, restarts,
 * and whether the answer buttons fit in both orientations. Digits are checked through the drawable
 * resource each image view was created from.
 */
package com.dalrivio.android.ui.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalrivio.android.R;
import com.dalrivio.android.WAATAPP;
import com.dalrivio.android.service.UserService;
import com.dalrivio.android.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrivio.android.GameScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    /**
     * Indexed by digit value, so DIGITS[7] holds the drawable for 7.
     */
    private static final int[] DIGITS = { R.drawable.n0, R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4,
            R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9 };

    private MainActivity activity;

    @Before
    public void startScreen() {
        activity = start();
    }

    private int digit(String number, int index) {
        // Character arithmetic gives the digit's value: '7' - '0' is 7.
        return DIGITS[number.charAt(index) - '0'];
    }

    @Test
    public void playShowsExampleStrikeAndTimer() {
        tap(activity.findViewById(R.id.container), R.id.play);
        WeatherFragment fragment = (WeatherFragment) activity.getSupportFragmentManager().findFragmentByTag(WeatherFragment.TAG);
        // The fragment holds the application object itself.
        assertSame(activity.getApplication(), fragment.mApp);
        View game = game(activity);
        String[] example = fragment.mCurrentExample.split(" ");
        String shown = String.valueOf(((WAATAPP) activity.getApplication()).getDiplayResult());

        // number3 shows the last digit of the left operand and number6 the last digit of the
        // right, so '12 x 7' shows 2 and 7.
        assertEquals(digit(example[0], example[0].length() - 1), image(game, R.id.number3));
        assertEquals(digit(example[2], example[2].length() - 1), image(game, R.id.number6));
        int operator = "+".equals(example[1]) ? R.drawable.plus : "-".equals(example[1]) ? R.drawable.minus
                : "x".equals(example[1]) ? R.drawable.times : R.drawable.divide;
        assertEquals(operator, image(game, R.id.operator));
        // result_number1 shows the first digit of the displayed result.
        assertEquals(digit(shown, 0), image(game, R.id.result_number1));
        assertEquals(R.drawable.equals, image(game, R.id.result_is));
        // The strike text reads current/best, both 0 on a fresh start.
        assertEquals("0/0", text(game, R.id.strike_text));
        // The timer starts at 7 seconds and must have counted down after 2 s of looper time.
        assertEquals("00:07", text(game, R.id.time_text));
        idle(2000);
        assertNotEquals("00:07", text(game, R.id.time_text));
    }

    @Test
    public void rightAnswersCountTheStrike() {
        tap(activity.findViewById(R.id.container), R.id.play);
        answer(activity, true);
        answer(activity, true);
        assertEquals("2/0", text(game(activity), R.id.strike_text));
        // Right answers alone never open the result dialog.
        assertNull(dialog(activity));
    }

    @Test
    public void wrongAnswerEndsRoundAndStoresHighScore() {
        View dialog = roundEndingAt(activity, 12);

        // A strike of 12 gets this motivation text.
        assertEquals("U so smart dude", text(dialog, R.id.motivation_text));
        // A strike of 12 is shown as two digit images, 1 and 2.
        assertEquals(R.drawable.n1, image(dialog, R.id.modal_strike1));
        assertEquals(R.drawable.n2, image(dialog, R.id.modal_strike2));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buy_result).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.show_result).getVisibility());
        assertEquals(12, new UserService(activity).getMyHighScore());
        // The strike is reset to 0 once the round ends.
        assertEquals(0, ((WAATAPP) activity.getApplication()).getCurrentStrike());
    }

    @Test
    public void timeoutEndsRound() {
        tap(activity.findViewById(R.id.container), R.id.play);
        answer(activity, true);
        // Runs just past the 7 seconds after one right answer.
        idle(7100);
        assertEquals("00:00", text(game(activity), R.id.time_text));
        assertEquals("No...Really!?", text(dialog(activity).getView(), R.id.motivation_text));
        // A timeout still stores the strike reached, here 1.
        assertEquals(1, new UserService(activity).getMyHighScore());
    }

    @Test
    public void playAgainAndBackKeyStartNewRound() {
        tap(roundEndingAt(activity, 3), R.id.play_again);
        assertNull(dialog(activity));
        // After a round that ended at 3, the new round shows a strike of 0 and a best of 3.
        assertEquals("0/3", text(game(activity), R.id.strike_text));

        answer(activity, false);
        DialogFragment dialog = dialog(activity);
        // Back on the dialog starts a new round, the same as play again.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertNull(dialog(activity));
        // The best stays 3, because the second round scored 0.
        assertEquals("0/3", text(game(activity), R.id.strike_text));
    }

    @Test
    public void shareNamesTheStrike() {
        tap(roundEndingAt(activity, 2), R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text names the strike, here 2.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I bet you cant make even to 2. Try "));
    }

    @Test
    public void backLeadsFromGameToStartAndOut() {
        tap(activity.findViewById(R.id.container), R.id.play);
        activity.onBackPressed();
        idle(100);
        assertNull(game(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(FirstFragment.TAG).isVisible());
        // Waiting past the 7-second timer shows that leaving the game stopped it, because no
        // result dialog appears.
        idle(8000);
        assertNull(dialog(activity));

        activity.onBackPressed();
        // Back on the start screen finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highScoreSurvivesRestart() {
        roundEndingAt(activity, 4);
        // A lower score in a second activity does not lower the stored 4.
        roundEndingAt(start(), 2);
        MainActivity restarted = start();
        tap(restarted.findViewById(R.id.container), R.id.play);
        // The new activity reads the best of 4 back from storage.
        assertEquals("0/4", text(game(restarted), R.id.strike_text));
    }

    @Test
    public void answerButtonsShowWholeInPortraitAndLandscape() {
        assertAnswerButtonsWhole(activity);
        // Sets a landscape screen before the second activity is started.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        assertAnswerButtonsWhole(start());
    }

    private void assertAnswerButtonsWhole(MainActivity screen) {
        tap(screen.findViewById(R.id.container), R.id.play);
        for (int id : new int[] { R.id.true_answer, R.id.false_answer }) {
            ImageView button = game(screen).findViewById(id);
            Rect shown = new Rect();
            // The button must be at least partly on screen.
            assertTrue(button.getGlobalVisibleRect(shown));
            // The visible size equals the drawable's intrinsic size, so no part is clipped or
            // scaled.
            assertEquals(button.getDrawable().getIntrinsicWidth(), shown.width());
            assertEquals(button.getDrawable().getIntrinsicHeight(), shown.height());
        }
    }
}
