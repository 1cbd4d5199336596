/*
 * Resolves the launch intent the package manager reports for the app and starts that activity. It
 * then checks that the start screen's fragment shows the play and leaderboard images on one of the
 * listed background colours.
 */
package com.dalrivio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dalrivio.android.data.colors.BackgroundColors;
import com.dalrivio.android.ui.fragment.FirstFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensStartScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalrivio.android");
        // The class name comes from the manifest rather than being written here, so the test also
        // checks which activity the launcher opens.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        GameScreens.idle(100);

        assertTrue(activity.getApplication() instanceof WAATAPP);
        FirstFragment first = (FirstFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        View screen = first.getView();
        assertEquals(R.drawable.btn_play, GameScreens.image(screen, R.id.play));
        assertEquals(R.drawable.btn_leaderboards, GameScreens.image(screen, R.id.go_to_leaderboard));
        // The background is picked from a list, so the test checks only that it is in the list,
        // not that it is one fixed colour.
        assertTrue(BackgroundColors.list.contains(((ColorDrawable) screen.getBackground()).getColor()));
    }
}
