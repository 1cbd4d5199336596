/*
 * Callback that is given the scrolled list, so an implementer can read its position.
 */
package com.dorlebex.sdk.api.ui_views;

import android.support.v7.widget.RecyclerView;

/**
 * Reads where a panel's list stands after it scrolled.
 */
public interface ScrollHelper {

    void onScrolled(RecyclerView recyclerView);
}
