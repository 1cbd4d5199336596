/*
 * Finishes a panel item click after its press animation ends. It finds the tapped item through the
 * view holder stored as the view's tag, passes that item to the adapter's item click listener, and
 * turns clicks back on after PanelAdapter.onClick turned them off.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlebex.sdk.api.structure.PanelContentItem;

class ClickAnimationListener implements Animator.AnimatorListener
{
    final View view;
    final PanelAdapter adapter;

    ClickAnimationListener(PanelAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {}

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // raise click listener
        PanelAdapter.PanelViewHolder vHolder = (PanelAdapter.PanelViewHolder) view.getTag();
        int adapterPosition = vHolder.getAdapterPosition();

        // NO_POSITION means the holder no longer maps to an item, for example after removal; the
        // callback is skipped but clicks are still re-enabled below.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            PanelContentItem item = adapter.items.get(adapterPosition);
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(item, adapterPosition);
            }
        }
        // enable click
        adapter.clickEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {}

    @Override
    public void onAnimationRepeat(Animator animation)
    {}
}
