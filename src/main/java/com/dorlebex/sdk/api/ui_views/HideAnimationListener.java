/*
 * Animator listener that acts only when the bar's hide animation ends.
 */
package com.dorlebex.sdk.api.ui_views;

import android.animation.Animator;

/**
 * Makes the policy container INVISIBLE once the hide animation ends.
 */
class HideAnimationListener implements Animator.AnimatorListener {
    final DorlebexBottomBar bar;

    HideAnimationListener(DorlebexBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the container's place in the layout, unlike GONE. The other callbacks do
        // nothing.
        bar.contentContainer.setVisibility(DorlebexBottomBar.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
