/*
 * Draws a fixed 24 dp circle with a white bold letter centred in it, using a single Paint.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dorlebex.sdk.api.general.utils.DimensionUtils;

/**
 * A small round button with an "i", drawn in code.
 */
public class InfoButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public InfoButtonView(Context context) {
        super(context);
        size = DimensionUtils.dpToPx(context, 24);
        paint.setTextAlign(Paint.Align.CENTER);
        // The letter is 70% of the view's size; at density 2 that is about 33.6 pixels in a
        // 48-pixel view.
        paint.setTextSize(size * 0.7f);
        paint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always takes its fixed square size, whatever size the parent offers.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = size / 2f;
        // The one paint is used for both the circle and the letter, so its color is set again
        // before each.
        paint.setColor(Color.parseColor("#04a0e1"));
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        // The text baseline is set so the letter sits centred in the circle.
        canvas.drawText("i", r, r - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
