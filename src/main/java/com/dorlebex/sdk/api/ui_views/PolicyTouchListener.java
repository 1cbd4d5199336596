/*
 * On the first touch of a gesture, asks the bar to keep its parents from intercepting the events
 * that follow. It then returns false, so the web view still receives and handles every event
 * itself.
 */
package com.dorlebex.sdk.api.ui_views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a gesture that starts on the policy page with the web view, so that a scrolling parent
 * of the bar does not take it over. The touch itself is left to the web view.
 */
class PolicyTouchListener implements View.OnTouchListener {
    final DorlebexBottomBar bar;

    PolicyTouchListener(DorlebexBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bar.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
