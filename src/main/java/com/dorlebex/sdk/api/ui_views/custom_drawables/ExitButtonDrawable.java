/*
 * Draws two round-capped diagonal strokes from corner to corner, forming an X that scales with
 * whatever bounds the drawable is given. The stroke width is fixed at 3 dp when the drawable is
 * built. Alpha and the colour filter go straight to the single Paint, so they affect both strokes
 * together.
 */
package com.dorlebex.sdk.api.ui_views.custom_drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dorlebex.sdk.api.general.utils.DimensionUtils;

/**
 * An X across the drawable's bounds, in the given colour.
 */
public class ExitButtonDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExitButtonDrawable(Context context, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converted to pixels once, here, so the width does not change when the bounds change.
        paint.setStrokeWidth(DimensionUtils.dpToPx(context, 3));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Inset by the stroke width so the round caps stay inside the bounds.
        float inset = paint.getStrokeWidth();
        // Runs from top-left to bottom-right; with bounds 0..48 and a 6 px stroke, it runs from
        // (6,6) to (42,42).
        canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
        canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because everything off the two strokes is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
