/*
 * PanelAdapter.bindItem posts this to play the appearance animation on a newly bound item view;
 * ItemShowCallback then makes the view visible when that animation ends.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import com.dorlebex.sdk.api.general.animations.ViewAnimator;

class ItemAnimationRunnable implements Runnable
{
    final PanelAdapter.PanelViewHolder holder;
    final PanelAdapter adapter;

    ItemAnimationRunnable(PanelAdapter adapter, final PanelAdapter.PanelViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run()
    {
        ViewAnimator.animateItemAppearance(holder.itemView, new ItemShowCallback(this));
    }
}
