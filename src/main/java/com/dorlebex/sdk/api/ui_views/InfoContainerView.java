/*
 * A white RelativeLayout that the bottom bar fills with the policy page and its exit icon.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The bottom bar's container for the policy page and its exit icon.
 */
public class InfoContainerView extends RelativeLayout {

    public InfoContainerView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
