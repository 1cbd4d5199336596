/*
 * Handles taps on a PanelButtonView. It reports onClickStarted to the button's listener at once,
 * then, when animationType is 1, plays the click animation whose end reports onClickFinished.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.view.View;

import com.dorlebex.sdk.api.general.animations.ViewAnimator;

class ButtonClickListener implements View.OnClickListener
{
    final PanelButtonView panelButton;

    ButtonClickListener(PanelButtonView button)
    {
        this.panelButton = button;
    }

    @Override
    public void onClick(View v)
    {
        // listener - click started
        if (panelButton.listener != null) {
            panelButton.listener.onClickStarted();
        }
        // animate
        switch (panelButton.animationType) {
            case 1: {
                ViewAnimator.animateButtonClick(v, panelButton.panelType, new ButtonAnimationListener(this));
            }
            default:
                break;
        }
    }
}
