/*
 * Runs the SDK's view animations as property AnimatorSets. Hide shrinks and fades a view toward a
 * chosen point and then restores it. Button click squeezes a button toward its panel's side and
 * back. Item appearance fades and grows a view in. Each one reports through the listener or
 * callback it is given, which is where callers change visibility or content.
 */
package com.dorlebex.sdk.api.general.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dorlebex.sdk.api.ui_views.panel_view.PANEL_TYPE;

/**
 * Property animations of the SDK's views. They run on the main looper, so start them on the UI
 * thread.
 */
public class ViewAnimator {

    public interface AnimationCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * Shrinks and fades the view toward a point offsets[0] from its right edge and offsets[1] from
     * its bottom edge, then calls listener. The listener hides the view; scale and alpha are put
     * back afterwards so the view shows whole when it is made visible again.
     */
    public static void animateHide(final View view, int[] offsets, Animator.AnimatorListener listener) {
        // The pivot is measured from the far edges, e.g. width 300 and offsets[0] 40 give pivotX
        // 260; it needs the view laid out, or width and height are 0.
        view.setPivotX(view.getWidth() - offsets[0]);
        view.setPivotY(view.getHeight() - offsets[1]);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        set.setDuration(250);
        // This listener is added before the reset below, so it gets onAnimationEnd first and can
        // hide the view before scale and alpha return to 1.
        set.addListener(listener);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this reset the view would stay at scale 0 and alpha 0 and show nothing
                // when made visible again.
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        });
        set.start();
    }

    /**
     * Presses the button toward the side of its panel and releases it, then calls listener.
     */
    public static void animateButtonClick(View view, PANEL_TYPE type, Animator.AnimatorListener listener) {
        // The pivot sits on the edge facing the panel's side, so the button appears to press in
        // that direction.
        switch (type) {
            case LEFT:
                view.setPivotX(0);
                // LEFT pivots at the middle of the left edge; for example, height 80 gives pivotY
                // 40.
                view.setPivotY(view.getHeight() / 2f);
                break;
            case TOP:
                view.setPivotX(view.getWidth() / 2f);
                view.setPivotY(0);
                break;
            case RIGHT:
                view.setPivotX(view.getWidth());
                view.setPivotY(view.getHeight() / 2f);
                break;
            case BOTTOM:
                view.setPivotX(view.getWidth() / 2f);
                view.setPivotY(view.getHeight());
                break;
        }

        AnimatorSet set = new AnimatorSet();
        // Three keyframes squeeze to 85% and come back to full size within the same 200 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.85f, 1f));
        set.setDuration(200);
        set.addListener(listener);
        set.start();
    }

    /**
     * Fades and grows the view in. The callback decides what the view shows before and after.
     */
    public static void animateItemAppearance(View view, final AnimationCallback callback) {
        AnimatorSet set = new AnimatorSet();
        // Starts at alpha 0 and 80% scale, so the view is invisible until the first frame runs.
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
        set.start();
    }
}
