/*
 * Draws a fixed 48x16 dp rounded bar in a single color, with no image resource.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dorlebex.sdk.api.general.utils.DimensionUtils;

/**
 * A placeholder for the vendor's logo: one solid rounded rectangle, drawn in code.
 */
public class DorlebexLogoView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    public DorlebexLogoView(Context context) {
        super(context);
        width = DimensionUtils.dpToPx(context, 48);
        height = DimensionUtils.dpToPx(context, 16);
        // The paint's color is set once here, since onDraw uses only this one color.
        paint.setColor(Color.parseColor("#04a0e1"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always takes its fixed size, whatever size the parent offers.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes the ends fully round; at density 2 the view is
        // 96x32 pixels with a radius of 16.
        float r = height / 2f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
    }
}
