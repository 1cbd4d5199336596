/*
 * Builds a host screen from the SDK's views inside a bare Robolectric activity, waits for images
 * to load, prints the view tree, then taps the second item and follows the started intent into the
 * web player. The SDK must be initialized first, since the views and the player rely on the
 * identity it stores. The images come from a PNG written to the cache dir, so loading needs no
 * network. The static print method walks any view tree and is shared with StartApp.
 */
package com.dorlebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.players.web_player.WebPlayerActivity;
import com.dorlebex.sdk.api.players.web_player.WebPlayerType;
import com.dorlebex.sdk.api.structure.PanelContentItem;
import com.dorlebex.sdk.api.ui_views.AbstractContentPanel;
import com.dorlebex.sdk.api.ui_views.ContentPanelView;
import com.dorlebex.sdk.api.ui_views.DorlebexBottomBar;
import com.dorlebex.sdk.api.ui_views.panel_view.ButtonType;
import com.dorlebex.sdk.api.ui_views.panel_view.PANEL_TYPE;
import com.dorlebex.sdk.api.ui_views.panel_view.PanelButtonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK as a host app uses it: a content panel with three items, the bottom bar and a panel
 * button; a tap on an item starts the web player for it. Prints what shows.
 * Run: mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class SdkExample {

    @Test
    public void run() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must run before any SDK view is created; the publisher id and token are placeholders for
        // the example.
        DorlebexSDK.initialize(activity, "example-publisher", "example-token");

        // The items' images are a PNG on this device; nothing is fetched.
        File png = new File(activity.getCacheDir(), "item.png");
        // A 120x80 solid orange bitmap, written losslessly at quality 100, serves as both images
        // of every item.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 160, 0));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String image = Uri.fromFile(png).toString();
        ArrayList<PanelContentItem> items = new ArrayList<PanelContentItem>();
        String[] names = {"Puzzle", "Racing", "Quiz"};
        for (int i = 0; i < names.length; i++) {
            items.add(new PanelContentItem("item" + i, names[i], "http://127.0.0.1:8080/" + names[i].toLowerCase() + ".html",
                    "adv" + i, image, image, "impression" + i, true, Color.WHITE, Color.DKGRAY));
        }

        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        // The panel button sits at the top of the vertical screen with no listener attached.
        screen.addView(new PanelButtonView(activity, PANEL_TYPE.TOP, ButtonType.HANDLE_OPEN, null));
        ContentPanelView panel = new ContentPanelView(activity, ContentPanelView.LayoutType.LINEAR_VERTICAL);
        panel.setItems(items);
        panel.setOnContentItemClickListener(new AbstractContentPanel.OnContentItemClickListener() {
            public void onItemClick(PanelContentItem item, int position) {
                activity.startActivity(new Intent(activity, WebPlayerActivity.class)
                        .putExtra("EXTRA_CONTENT_ITEM_KEY", item)
                        .putExtra("EXTRA_WEB_PLAYER_TYPE_KEY", WebPlayerType.ONLINE_GAME));
            }
        });
        // Height 0 with weight 1 lets the panel take whatever height the top button and bottom bar
        // leave free.
        screen.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // The bar is 48 dp converted to pixels, e.g. 96 px at density 2.
        screen.addView(new DorlebexBottomBar(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * activity.getResources().getDisplayMetrics().density)));
        activity.setContentView(screen);

        // Picasso loads on its own threads and hands the images over on the main looper.
        for (int i = 0; i < 100; i++) {
            // Each pass runs 50 ms of queued main-looper work, then sleeps 20 ms of real time so
            // loader threads can post results; 100 passes give them about two seconds in all.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        System.out.println("== Host activity");
        print(screen, "");

        // Child 1 of the recycler is the "Racing" item, so its click listener starts the player
        // for that item; this needs the layout pass above to have bound the children.
        panel.getInnerRecyclerView().getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and built by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(WebPlayerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("== " + player.getClass().getSimpleName() + " for \""
                + ((PanelContentItem) started.getSerializableExtra("EXTRA_CONTENT_ITEM_KEY")).getName() + "\"");
        print(player.findViewById(android.R.id.content), "");
        // Reaches into the player's layout by position: the content frame's first child, then that
        // child's first child, is taken to be the WebView; a change in the player's layout breaks
        // this cast.
        System.out.println("loads " + shadowOf((android.webkit.WebView) ((ViewGroup) ((ViewGroup)
                player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getLastLoadedUrl());
    }

    /** Prints the shown views under view: class, resource id, size, background colour, text, image. */
    public static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // View.NO_ID is -1, so only views with a real id get a lookup.
        if (view.getId() > 0) {
            try {
                String name = view.getResources().getResourceEntryName(view.getId());
                line.append(" #").append(name);
            } catch (Resources.NotFoundException e) {
                // An id made in code has no name.
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getBackground() instanceof ColorDrawable) {
            // The mask drops alpha, e.g. a colour 0xFF336699 prints as "#336699".
            line.append(String.format(" background=#%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (drawable != null) {
            // A positive id means the drawable came from a resource and is printed by name;
            // otherwise its intrinsic width and height are printed instead.
            int resId = shadowOf(drawable).getCreatedFromResId();
            line.append(" image ").append(resId > 0 ? view.getResources().getResourceEntryName(resId)
                    : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
        }
        System.out.println(line);
        // Children print two spaces further in, so the indentation mirrors the view nesting.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
