/*
 * A single-method callback that carries the tapped item together with its position as reported at
 * the time of the tap.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import com.dorlebex.sdk.api.structure.PanelContentItem;

/**
 * Hears a panel card's tap once its click animation ends, with the item and its current position.
 */
public interface ItemClickListener
{
    void onItemClick(PanelContentItem item, int position);
}
