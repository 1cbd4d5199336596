/*
 * Click listener that starts the bottom bar's hide animation.
 */
package com.dorlebex.sdk.api.ui_views;

import android.view.View;

/**
 * The exit icon in the policy container hides it with the hide animation.
 */
class ExitButtonClickListener implements View.OnClickListener {
    final DorlebexBottomBar bar;

    ExitButtonClickListener(DorlebexBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.hideWithAnimation();
    }
}
