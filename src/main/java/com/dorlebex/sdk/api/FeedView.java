/*
 * A FrameLayout subclass with only a code constructor, so it can't be inflated from XML.
 */
package com.dorlebex.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The SDK's feed view. The host app only declares a field of this type.
 */
public class FeedView extends FrameLayout {

    public FeedView(Context context) {
        super(context);
    }
}
