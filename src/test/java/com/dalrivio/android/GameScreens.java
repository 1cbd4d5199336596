/*
 * Helpers that let Robolectric tests act like a player: they build MainActivity, tap views, read
 * texts and image resource ids, and find the game fragment and the result dialog. Every start and
 * every tap is followed by a 100 ms advance of the main looper, so posted work, fragment
 * transactions and timers have run before a test looks. answer reads the application's true and
 * displayed results to choose a button. roundEndingAt combines these helpers to end a round at a
 * chosen strike.
 */
package com.dalrivio.android;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.dalrivio.android.ui.activity.MainActivity;
import com.dalrivio.android.ui.fragment.ResultDialog;
import com.dalrivio.android.ui.fragment.WeatherFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a player does: start, tap, wait. */
public class GameScreens {

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    public static void idle(long millis) {
        // Advances Robolectric's paused main looper by the given time and runs every task due
        // within it; this is what lets tests fire the round timer.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int image(View root, int id) {
        // Returns the resource id the drawable was created from, so tests compare ids rather than
        // pixels.
        return shadowOf(((android.widget.ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static View game(MainActivity activity) {
        WeatherFragment game = (WeatherFragment) activity.getSupportFragmentManager().findFragmentByTag(WeatherFragment.TAG);
        // Null when the fragment is absent or hidden, so tests can assert that the game screen has
        // gone.
        return game == null || !game.isVisible() ? null : game.getView();
    }

    /** Taps the true or the false button, rightly or wrongly for the shown example. */
    public static void answer(MainActivity activity, boolean right) {
        WAATAPP app = (WAATAPP) activity.getApplication();
        // The shown example is true when the displayed result equals the computed one.
        boolean shownIsTrue = app.getResult() == app.getDiplayResult();
        // Equal booleans pick the true button: if the example is true and the answer should be
        // right, tap true; if it is false and the answer should be right, equality fails and false
        // is tapped.
        tap(game(activity), shownIsTrue == right ? R.id.true_answer : R.id.false_answer);
    }

    public static DialogFragment dialog(MainActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(ResultDialog.TAG);
        // Null unless the dialog is actually showing, so a fragment that is still registered after
        // being dismissed does not count.
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog;
    }

    /** Plays one round from the start screen and ends it after the given strike. */
    public static View roundEndingAt(MainActivity activity, int strike) {
        // Must be called from the start screen, because the play button is looked up in the
        // container.
        tap(activity.findViewById(R.id.container), R.id.play);
        for (int i = 0; i < strike; i++) {
            answer(activity, true);
        }
        // The wrong answer ends the round; the dialog must be showing at this point, or getView()
        // is called on null.
        answer(activity, false);
        return dialog(activity).getView();
    }
}
