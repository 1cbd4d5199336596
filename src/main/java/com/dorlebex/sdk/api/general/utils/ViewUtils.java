/*
 * Plays a press animation on a view: a scale-down and a scale-back played one after the other in
 * an AnimatorSet, with the caller's listener on the whole set.
 */
package com.dorlebex.sdk.api.general.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ViewUtils {

    /**
     * Press animation: the view shrinks a little over pressDuration ms, grows back over
     * releaseDuration ms, and listener hears the end of the whole press.
     */
    public static void animateClick(View view, Animator.AnimatorListener listener, int pressDuration, int releaseDuration) {
        // Both axes go from full size to 95%, around the view's pivot.
        ObjectAnimator press = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f));
        press.setDuration(pressDuration);

        ObjectAnimator release = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.95f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.95f, 1f));
        release.setDuration(releaseDuration);

        AnimatorSet set = new AnimatorSet();
        // Played one after the other, the release starts only once the press ends.
        set.playSequentially(press, release);
        // On the set, the listener's onAnimationEnd comes once after both parts; with 100 ms press
        // and 150 ms release that is after about 250 ms.
        set.addListener(listener);
        set.start();
    }
}
