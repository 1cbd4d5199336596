/*
 * A RecyclerView scroll listener that forwards each onScrolled to the panel's current scroll
 * helper.
 */
package com.dorlebex.sdk.api.ui_views;

import android.support.v7.widget.RecyclerView;

/**
 * Hands every scroll of the panel's list, and every layout pass, to the panel's scroll helper.
 */
public class ContentPanelScrollListener extends RecyclerView.OnScrollListener {

    private final ContentPanelView panel;

    public ContentPanelScrollListener(ContentPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The helper is read from the panel on every call, so replacing panel.scrollHelper takes
        // effect at the next scroll.
        panel.scrollHelper.onScrolled(recyclerView);
    }
}
