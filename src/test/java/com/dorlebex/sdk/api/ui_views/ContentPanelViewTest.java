/*
 * Robolectric tests of ContentPanelView, a panel built around a RecyclerView of PanelContentItem
 * cards. Each test builds a fresh activity and panel through show(), gives it items and lets the
 * main looper run so the list lays out before it is read. They check how setItems treats null and
 * empty lists, which layout manager and span count each LayoutType gives in portrait and
 * landscape, the loading spinner, click delivery with the adapter position, and that the scroll
 * position survives a configuration change. items() is public so PanelAdapterTest can build the
 * same items.
 */
package com.dorlebex.sdk.api.ui_views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.sdk.api.structure.PanelContentItem;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;
import com.dorlebex.sdk.api.ui_views.panel_view.PanelItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContentPanelViewTest {
    private ContentPanelView panel;
    private RecyclerView list;

    /**
     * Builds a new activity on each call, so a test may call it several times and each panel picks
     * up the qualifiers current at that moment; it returns the type it was given.
     */
    private ContentPanelView.LayoutType show(ContentPanelView.LayoutType type, int count) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new ContentPanelView(activity, type);
        activity.setContentView(panel);
        list = panel.getInnerRecyclerView();
        panel.setItems(items(count));
        // Fifty milliseconds of main-looper time lets posted layout and adapter work finish before
        // the list's children are counted.
        idle(50);
        return type;
    }

    /**
     * Item i gets the id idi, the name Item i and the colour arguments Color.rgb(i, 0, 0) and
     * Color.BLUE, so every item's first colour differs; i above 255 would spill out of the red
     * channel into the alpha bits, and the largest count used here is 30.
     */
    public static ArrayList<PanelContentItem> items(int count) {
        ArrayList<PanelContentItem> items = new ArrayList<PanelContentItem>();
        for (int i = 0; i < count; i++) {
            items.add(new PanelContentItem("id" + i, "Item " + i, "http://127.0.0.1/" + i, "adv", null, null,
                    "imp" + i, true, Color.rgb(i, 0, 0), Color.BLUE));
        }
        return items;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String title(View card) {
        // Relies on the card layout: the card's first child is a group whose child 2 is the title
        // TextView; reordering the card's views breaks this cast chain.
        return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(2)).getText().toString();
    }

    @Test
    public void setItemsShowsOneCardPerItem() {
        show(ContentPanelView.LayoutType.LINEAR_VERTICAL, 2);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof PanelItemView);
        assertEquals("Item 1", title(list.getChildAt(1)));
        // A null list must be ignored, leaving the two cards shown, while an empty list must clear
        // them.
        panel.setItems(null);
        idle(50);
        assertEquals(2, list.getChildCount());
        panel.setItems(new ArrayList<PanelContentItem>());
        idle(50);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void layoutTypeChoosesManagerAndSpans() {
        show(ContentPanelView.LayoutType.STAGGERED, 1);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The plus sign adds landscape to the current configuration; it holds for the rest of this
        // test, so each later show() builds a landscape panel.
        RuntimeEnvironment.setQualifiers("+land");
        show(ContentPanelView.LayoutType.GRID, 1);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        show(ContentPanelView.LayoutType.STAGGERED, 1);
        assertEquals(3, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The linear types differ only in orientation, horizontal here and vertical below.
        show(ContentPanelView.LayoutType.LINEAR_HORIZONTAL, 1);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        show(ContentPanelView.LayoutType.LINEAR_VERTICAL, 1);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }

    @Test
    public void loadingShowsSpinningViewThenHides() {
        show(ContentPanelView.LayoutType.GRID, 0);
        // Child 1 of the panel is the loading view, which starts GONE.
        LoadingProgressView loading = (LoadingProgressView) panel.getChildAt(1);
        assertEquals(View.GONE, loading.getVisibility());
        panel.setLoading(true);
        // After 250 ms of looper time the view must be visible and already turned past 0 degrees,
        // so the spin advances with main-looper time.
        idle(250);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.getRotation() > 0);
        // Hiding must take effect at once, and after a further 250 ms the rotation must be back at
        // exactly 0.
        panel.setLoading(false);
        assertEquals(View.GONE, loading.getVisibility());
        idle(250);
        assertEquals(0f, loading.getRotation(), 0f);
    }

    @Test
    public void tapReachesListenerWithItemAndPosition() {
        show(ContentPanelView.LayoutType.STAGGERED, 3);
        final ArrayList<String> taps = new ArrayList<String>();
        panel.setOnContentItemClickListener(new AbstractContentPanel.OnContentItemClickListener() {
            public void onItemClick(PanelContentItem item, int position) {
                taps.add(item.getName() + "@" + position);
            }
        });
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; three
        // items in a two-span staggered grid are all laid out after show().
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("[Item 2@2]", taps.toString());
    }

    @Test
    public void scrollPositionKeptThroughConfigurationChange() {
        show(ContentPanelView.LayoutType.STAGGERED, 30);
        // Scrolling 2500 px through 30 items moves the first visible position past 0;
        // scrollPosition is read straight from the panel, so scrolling itself must keep it
        // current.
        list.scrollBy(0, 2500);
        idle(50);
        int kept = panel.scrollPosition;
        assertTrue(kept > 0);
        assertEquals(kept, list.getChildAdapterPosition(list.getChildAt(0)));
        RecyclerView.LayoutManager before = list.getLayoutManager();
        RuntimeEnvironment.setQualifiers("+land");
        // Dispatching the change by hand after setQualifiers plays a rotation: the panel must
        // build a new staggered manager with three spans, give the adapter its new spanCount and
        // bring back the same first visible position.
        panel.dispatchConfigurationChanged(panel.getResources().getConfiguration());
        idle(50);
        assertEquals(3, panel.adapter.spanCount);
        assertNotSame(before, list.getLayoutManager());
        assertEquals(3, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(kept, panel.scrollPosition);
        assertEquals(kept, list.getChildAdapterPosition(list.getChildAt(0)));
    }
}
