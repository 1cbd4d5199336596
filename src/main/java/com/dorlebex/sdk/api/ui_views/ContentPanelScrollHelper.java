/*
 * Updates ContentPanelView.scrollPosition on each scroll callback. For staggered grids it takes
 * the smallest first visible position among the spans; for linear layouts and grids it takes
 * findFirstVisibleItemPosition. Other layout managers leave no visible position. The panel owns
 * both spanIndices and scrollPosition; this class writes them.
 */
package com.dorlebex.sdk.api.ui_views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Keeps ContentPanelView.scrollPosition at the first visible item, so that a new layout manager
 * can scroll back to it. For a staggered grid that is the lowest first position among the spans.
 */
public class ContentPanelScrollHelper implements ScrollHelper {

    private final ContentPanelView panel;

    /**
     * visibleThreshold is not read: keeping the position needs no threshold.
     */
    public ContentPanelScrollHelper(ContentPanelView panel, int visibleThreshold) {
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Stays NO_POSITION for any layout manager other than these two, and that stores 0.
        int first = RecyclerView.NO_POSITION;

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // Only the first getSpanCount() cells are filled; spanIndices is sized for 3 spans.
            staggered.findFirstVisibleItemPositions(panel.spanIndices);
            for (int i = 0; i < staggered.getSpanCount(); i++) {
                int position = panel.spanIndices[i];
                // NO_POSITION is -1, so a span showing nothing has to be skipped, or it would
                // always be the lowest value. Example: spans reporting 7, 5 and NO_POSITION give
                // 5.
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        // An empty list shows no item and keeps the top.
        panel.scrollPosition = (first == RecyclerView.NO_POSITION) ? 0 : first;
    }
}
