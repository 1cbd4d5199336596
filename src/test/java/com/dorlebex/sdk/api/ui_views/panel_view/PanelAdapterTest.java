/*
 * Robolectric tests of PanelAdapter for a right-side panel, shown in a plain vertical
 * RecyclerView: how a card is bound from a PanelContentItem, how impression events reach
 * EventTracker, and how taps are delayed and ignored while a card animates. The fields are built
 * per test instance, so each test gets its own activity, adapter, list and two items from
 * ContentPanelViewTest.items. show() must run before any child of the list is read.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.events.EventBulk;
import com.dorlebex.events.EventTracker;
import com.dorlebex.sdk.api.structure.PanelContentItem;
import com.dorlebex.sdk.api.ui_views.ContentPanelViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PanelAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PanelAdapter adapter = new PanelAdapter(activity, PANEL_TYPE.RIGHT);
    private final RecyclerView list = new RecyclerView(activity);
    private final ArrayList<PanelContentItem> items = ContentPanelViewTest.items(2);

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show() {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setItems(items);
        // 400 ms of looper time lets layout and any posted binding work finish.
        idle(400);
    }

    /** Impressions logged since the last call: reads the pending events and removes them. */
    private int impressions() {
        int count = 0;
        for (EventBulk bulk; (bulk = EventTracker.getInstance().getEventsBulk(activity)) != null; ) {
            // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the
            // number of quoted Impression matches even at the end of the text; two matches give
            // three pieces and a count of 2.
            count += bulk.toString().split("\"Impression\"", -1).length - 1;
            // Removing each bulk is what ends the loop: it stops only when getEventsBulk returns
            // null, meaning nothing is left pending.
            EventTracker.getInstance().removeEvents(activity, bulk);
        }
        return count;
    }

    @Test
    public void bindsCardsAndLogsOneImpressionPerIdUntilSetItems() {
        // Drains events still held by the tracker instance, so the first count covers only this
        // test's cards.
        impressions();
        show();
        CardView card = (CardView) list.getChildAt(1);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(items.get(1).getBackgroundColor(), card.getCardBackgroundColor().getDefaultColor());
        TextView title = (TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(2);
        assertEquals("Item 1", title.getText().toString());
        assertEquals(items.get(1).getTitleColor(), title.getCurrentTextColor());
        assertTrue(EventTracker.getInstance().hasPendingEvents(activity));
        assertEquals(2, impressions());
        // Rebinding the same items must log nothing more, so impressions are remembered per id;
        // only setItems clears that record, and both ids log again.
        adapter.notifyDataSetChanged();
        idle(50);
        assertEquals(0, impressions());
        adapter.setItems(items);
        idle(50);
        assertEquals(2, impressions());
    }

    @Test
    public void tapCallsListenerAfterAnimationAndIgnoresTapsInBetween() {
        show();
        final ArrayList<String> taps = new ArrayList<String>();
        adapter.setItemClickListener(new ItemClickListener() {
            public void onItemClick(PanelContentItem item, int position) {
                taps.add(item.getName() + "@" + position);
            }
        });
        // The first tap starts the card's animation and the second, arriving during it, is
        // dropped; nothing reaches the listener until 300 ms of looper time pass.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        assertEquals(0, taps.size());
        idle(300);
        assertEquals("[Item 1@1]", taps.toString());
        // Once the animation is over a new tap is accepted again, with position 0.
        list.getChildAt(0).performClick();
        idle(300);
        assertEquals("[Item 1@1, Item 0@0]", taps.toString());
    }
}
