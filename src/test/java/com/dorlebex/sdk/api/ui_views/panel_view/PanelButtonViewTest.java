/*
 * Robolectric tests of PanelButtonView with native graphics at xhdpi, so drawing produces real
 * pixels. pixel() measures, lays out and draws a button into a 284 by 284 bitmap, and the tests
 * sample colours at fractions of it to tell each ButtonType's built-in shape apart. The other
 * tests check that a click reports onClickStarted at once and onClickFinished after the animation,
 * and that an icon file on disk together with values in the shared preferences changes the
 * measured width and turns the animation off.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dorlebex.sdk.api.general.assets_handling.PanelAssets;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class PanelButtonViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    private PanelButtonView button(ButtonType type) {
        return new PanelButtonView(activity, PANEL_TYPE.LEFT, type, new PanelButtonView.ButtonActionListener() {
            public void onClickStarted() { calls.add("started"); }
            public void onClickFinished() { calls.add("finished"); }
        });
    }

    /** Draws the button at its measured size on a bitmap and reads the pixel at (fx, fy) of it. */
    private int pixel(PanelButtonView b, float fx, float fy) {
        // measure(0, 0) passes UNSPECIFIED both ways, so the button reports its own preferred
        // size; at xhdpi's density of 2, 284 px is 142 dp.
        b.measure(0, 0);
        assertEquals(284, b.getMeasuredWidth());
        assertEquals(284, b.getMeasuredHeight());
        b.layout(0, 0, 284, 284);
        Bitmap bitmap = Bitmap.createBitmap(284, 284, Bitmap.Config.ARGB_8888);
        b.draw(new Canvas(bitmap));
        // The fraction is truncated to a pixel; for example 0.3 gives column 85, since 0.3 times
        // 284 is 85.2.
        return bitmap.getPixel((int) (fx * 284), (int) (fy * 284));
    }

    @Test
    public void drawsFallbackShapeForEachType() {
        int blue = Color.parseColor("#39b0c5");
        // HANDLE_OPEN and HANDLE_CLOSE are told apart by which of the points (0.5, 0.3) and (0.3,
        // 0.3) is blue and which is white.
        assertEquals(blue, pixel(button(ButtonType.HANDLE_OPEN), 0.5f, 0.3f));
        assertEquals(Color.WHITE, pixel(button(ButtonType.HANDLE_OPEN), 0.3f, 0.3f));
        assertEquals(blue, pixel(button(ButtonType.HANDLE_CLOSE), 0.3f, 0.3f));
        assertEquals(Color.WHITE, pixel(button(ButtonType.HANDLE_CLOSE), 0.5f, 0.3f));
        assertEquals(Color.WHITE, pixel(button(ButtonType.EXIT), 0.5f, 0.5f));
        assertEquals(Color.parseColor("#d90000"), pixel(button(ButtonType.ABOUT_DORLEBEX), 0.2f, 0.6f));
        assertEquals(Color.parseColor("#a7d125"), pixel(button(ButtonType.ABOUT_DORLEBEX), 0.8f, 0.4f));
        PanelButtonView lock = button(ButtonType.PARENTAL_LOCK);
        assertEquals(blue, pixel(lock, 0.3f, 0.7f));
        assertEquals(Color.parseColor("#fe9400"), pixel(lock, 0.35f, 0.36f));
        assertEquals(Color.WHITE, pixel(lock, 0.66f, 0.36f));
        // Turning the lock on must turn the point (0.66, 0.36) from white to blue on the same
        // button; draw() is called directly, so no invalidate is needed to see the change.
        lock.setIsLockActive(true);
        assertEquals(blue, pixel(lock, 0.66f, 0.36f));
    }

    @Test
    public void tapStartsThenFinishesAfterAnimation() {
        PanelButtonView b = button(ButtonType.HANDLE_OPEN);
        // onClickStarted is reported within performClick, and onClickFinished only after 300 ms of
        // main-looper time.
        b.performClick();
        assertEquals("[started]", calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[started, finished]", calls.toString());
    }

    @Test
    public void iconFileTakesSizeAndAnimationFromPreferences() throws Exception {
        File icon = PanelAssets.getAssetFile(activity, PanelAssets.PanelAssetType.PANEL_BUTTON_EXIT);
        // createNewFile fails when the parent folder is missing, so the folders are made first; an
        // empty file is enough for the button to change its size here.
        icon.getParentFile().mkdirs();
        icon.createNewFile();
        // Both values are stored as strings and commit() writes synchronously, so the button built
        // next sees them: width 100 measures 200 px at density 2 while the height stays 284, and
        // animation 0 means onClickFinished never follows onClickStarted, even after 300 ms.
        activity.getSharedPreferences("dorlebex_sdk_prefs", Context.MODE_PRIVATE).edit().putString("PANEL_BUTTON_WIDTH", "100")
                .putString("PANEL_BUTTON_ANIMATION", "0").commit();
        PanelButtonView b = button(ButtonType.EXIT);
        b.measure(0, 0);
        assertEquals(200, b.getMeasuredWidth());
        assertEquals(284, b.getMeasuredHeight());
        b.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[started]", calls.toString());
    }
}
