/*
 * Launches the app's launcher activity under Robolectric, the way a home screen would, and prints
 * its view tree through SdkExample.print. The package manager's launch intent names the activity
 * class. That activity is run through its lifecycle, and the main looper is then let run so that
 * posted work settles before printing.
 */
package com.dalrivio.android;

import android.app.Activity;
import android.content.Intent;

import com.dorlebex.sdk.SdkExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric as a launcher does and prints what is on the screen (the SDK
 * example's printer).
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as launcher; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives create, start, resume and makes the window visible, so the decor view
        // exists and has been laid out.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("Started " + activityClass.getName() + " in " + activity.getApplication().getClass().getName());
        // Starting from the decor view also prints the window's own frames, not just the content
        // set by the activity.
        SdkExample.print(activity.getWindow().getDecorView(), "");
    }
}
