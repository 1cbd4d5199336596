/*
 * An abstract RelativeLayout base for content panels, with a shared listener interface for taps on
 * their items.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.structure.PanelContentItem;

/**
 * Base of the SDK's content panels: a RelativeLayout holding the list of content items.
 */
public abstract class AbstractContentPanel extends RelativeLayout {

    /**
     * Hears a tap on a content item, with the item and its position in the list.
     */
    public interface OnContentItemClickListener {
        void onItemClick(PanelContentItem item, int position);
    }

    public AbstractContentPanel(Context context) {
        super(context);
    }

    public AbstractContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three constructors match RelativeLayout's; the AttributeSet ones are needed for a panel
     * declared in XML.
     */
    public AbstractContentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
