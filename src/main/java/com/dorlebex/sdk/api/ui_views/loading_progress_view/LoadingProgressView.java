/*
 * A view that draws a 270-degree arc and spins by animating its own rotation property. Starting
 * always cancels any running animator first, so repeated starts never stack. Stopping resets the
 * rotation to zero, so the arc rests in its starting position. The arc's geometry is recomputed
 * from the current size on every draw.
 */
package com.dorlebex.sdk.api.ui_views.loading_progress_view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinner: a three-quarter ring that turns while loading.
 */
public class LoadingProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ObjectAnimator rotation;

    public LoadingProgressView(Context context) {
        super(context);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#39b0c5"));
    }

    public void startLoadingAnimation() {
        stopLoadingAnimation();

        // One turn a second, until stopped.
        rotation = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    public void stopLoadingAnimation() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        // Reset even when no animator was running, so the view comes back to 0 degrees whatever
        // angle a cancelled turn had reached.
        setRotation(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring's stroke is a tenth of the shorter side.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Insetting by the full stroke keeps the half of the stroke outside the path inside the
        // view; a 100x100 view gets a stroke of 10 and an arc on the 10..90 square.
        arcRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Sweeps 270 degrees clockwise from the 3 o'clock direction and leaves a quarter gap,
        // which makes the rotation visible.
        canvas.drawArc(arcRect, 0f, 270f, false, paint);
    }
}
