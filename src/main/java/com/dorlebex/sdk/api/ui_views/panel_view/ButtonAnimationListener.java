/*
 * Raises the panel button listener's onClickFinished once the click animation started by
 * ButtonClickListener ends. It reaches the button through the ButtonClickListener it was built
 * with, and ignores animation start, cancel and repeat.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.animation.Animator;

class ButtonAnimationListener implements Animator.AnimatorListener
{
    final ButtonClickListener buttonClick;

    ButtonAnimationListener( ButtonClickListener buttonClick )
    {
        this.buttonClick = buttonClick;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // listener - click finished
        if (this.buttonClick.panelButton.listener != null) {
            this.buttonClick.panelButton.listener.onClickFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }
}
