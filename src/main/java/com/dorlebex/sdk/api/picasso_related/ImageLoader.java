package com.dorlebex.sdk.api.picasso_related;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * The SDK's image loading, handed on to Picasso. a(...) starts a request; the request's methods
 * chain as Picasso's RequestCreator does.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Picasso picasso;

    private ImageLoader(Context context) {
        picasso = Picasso.with(context);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** A request for an image address (for a local file: a file:// address). */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public Request a(File file) {
        return new Request(picasso.load(file));
    }

    /** Cancels a pending load into the view. */
    public void cancel(ImageView view) {
        picasso.cancelRequest(view);
    }

    public static class Request {

        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** Transforms the loaded bitmap. */
        public Request a(Transformation transformation) {
            creator.transform(transformation);
            return this;
        }

        /** Resizes the loaded bitmap to width x height pixels. */
        public Request a(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        /** Crops the resized bitmap to fill its size. */
        public Request c() {
            creator.centerCrop();
            return this;
        }

        /** Loads the image into the view. */
        public void a(ImageView view) {
            creator.into(view);
        }
    }
}
