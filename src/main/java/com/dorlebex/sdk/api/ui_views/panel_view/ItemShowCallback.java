/*
 * Ends an item's appearance animation by making its view visible again, undoing the INVISIBLE
 * state that PanelAdapter.bindItem set before posting the animation.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.view.View;

import com.dorlebex.sdk.api.general.animations.ViewAnimator;

class ItemShowCallback implements ViewAnimator.AnimationCallback
{
    final ItemAnimationRunnable runnable;

    ItemShowCallback(ItemAnimationRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart()
    {}

    @Override
    public void onAnimationEnd()
    {
        this.runnable.holder.itemView.setVisibility(View.VISIBLE);
    }
}
