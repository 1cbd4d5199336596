/*
 * A Picasso Transformation that draws the source bitmap through a shader into a new bitmap of the
 * same size, only inside a rounded rectangle. key() names the settings, so images transformed with
 * different settings are cached apart.
 */
package com.dorlebex.sdk.api.picasso_related;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the bitmap to a rectangle with rounded corners of the given radius, inset by margin on
 * each side. Outside it the result is transparent.
 */
public class ImageCropTransform implements Transformation {

    private final int radius;
    private final int margin;

    public ImageCropTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A new ARGB_8888 bitmap starts fully transparent, which leaves everything outside the
        // rounded rectangle clear.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels to the same coordinates in the output, so the rectangle
        // shows the matching part of the image without scaling it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Canvas canvas = new Canvas(output);
        // Example: a 200x100 source, margin 10 and radius 16 give a rectangle from (10,10) to
        // (190,90) with 16-pixel corners. A margin of half the width or more leaves the rectangle
        // empty and the output fully transparent.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin),
                radius, radius, paint);

        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so it has to change whenever radius or margin
        // changes.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
