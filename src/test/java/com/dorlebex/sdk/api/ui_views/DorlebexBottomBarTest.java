/*
 * Robolectric tests of DorlebexBottomBar, whose children 0, 1 and 2 are the logo, a promotional
 * text and the info button, and which holds a content container with a policy web view. setUp
 * builds a fresh bar in a fresh activity for each test. The tests read the bar's contentContainer
 * and policyWebView fields directly, so those must stay visible to this package. Showing the
 * container must take effect at once, while hiding completes only after an animation that
 * finishAnimation() runs out.
 */
package com.dorlebex.sdk.api.ui_views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DorlebexBottomBarTest {
    private DorlebexBottomBar bar;
    private View info;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new DorlebexBottomBar(activity);
        activity.setContentView(bar);
        info = bar.getChildAt(2);
    }

    private void finishAnimation() {
        // 300 ms of main-looper time is expected to cover the whole hide animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void showsLogoTextAndInfoWithPolicyHidden() {
        assertTrue(bar.getChildAt(0) instanceof DorlebexLogoView);
        assertEquals("Promoted content by Example Ads", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(info instanceof InfoButtonView);
        assertSame(bar.contentContainer, bar.policyWebView.getParent());
        assertEquals("http://sdk-vendor.example/v3policy/", shadowOf(bar.policyWebView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, bar.contentContainer.getVisibility());
        assertFalse(bar.isContentVisible());
    }

    @Test
    public void infoButtonToggles() {
        // The first click shows the container at once; the second only starts hiding, and
        // isContentVisible turns false once the animation has run.
        info.performClick();
        assertTrue(bar.isContentVisible());
        info.performClick();
        finishAnimation();
        assertFalse(bar.isContentVisible());
        info.performClick();
        assertTrue(bar.isContentVisible());
    }

    @Test
    public void exitIconHidesAfterAnimation() {
        bar.showContent();
        // Child 1 of the container is the exit icon; the bar counts as visible until the animation
        // ends, and then the container is INVISIBLE rather than GONE.
        bar.contentContainer.getChildAt(1).performClick();
        assertTrue(bar.isContentVisible());
        finishAnimation();
        assertEquals(View.INVISIBLE, bar.contentContainer.getVisibility());
    }

    @Test
    public void longPressOnPolicyIsConsumed() {
        // Robolectric's WebView provider answers performLongClick itself, so the bar's listener is called.
        View.OnLongClickListener listener = shadowOf(bar.policyWebView).getOnLongClickListener();
        assertTrue(bar.policyWebView.isLongClickable() && listener.onLongClick(bar.policyWebView));
    }

    @Test
    public void rotationScrollsPolicyToTop() {
        bar.policyWebView.scrollTo(0, 400);
        assertEquals(400, bar.policyWebView.getScrollY());
        // The copy keeps every other field of the current configuration and changes only the
        // orientation; the scroll must be back at 0 as soon as dispatchConfigurationChanged
        // returns.
        Configuration config = new Configuration(bar.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        bar.dispatchConfigurationChanged(config);
        assertEquals(0, bar.policyWebView.getScrollY());
    }
}
