/*
 * Wraps the SDK's card view as a nested class; the outer class holds nothing else.
 */
package com.dorlebex.sdk.api.general.custom_views;

import android.content.Context;
import android.support.v7.widget.CardView;

public class CustomCardView {

    /** The SDK's card: a support library CardView. */
    public static class DorlebexCardView extends CardView {

        public DorlebexCardView(Context context) {
            super(context);
        }
    }
}
