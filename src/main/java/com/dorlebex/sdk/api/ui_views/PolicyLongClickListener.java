/*
 * Long click listener for the policy page that handles the press and does nothing else.
 */
package com.dorlebex.sdk.api.ui_views;

import android.view.View;

/**
 * Takes every long press on the policy page, so the web view starts no text selection.
 */
class PolicyLongClickListener implements View.OnLongClickListener {
    final DorlebexBottomBar bar;

    PolicyLongClickListener(DorlebexBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so the view's own long-press handling
        // does not run.
        return true;
    }
}
