/*
 * Toggles the bottom bar's policy container on each click.
 */
package com.dorlebex.sdk.api.ui_views;

import android.view.View;

/**
 * The info button shows the policy container when it is hidden and hides it when it is shown.
 */
class InfoButtonClickListener implements View.OnClickListener {
    final DorlebexBottomBar bar;

    InfoButtonClickListener(DorlebexBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // The choice goes by the bar's current visibility, so each click does the opposite of the
        // one before.
        if (bar.isContentVisible()) {
            bar.hideWithAnimation();
        } else {
            bar.showContent();
        }
    }
}
