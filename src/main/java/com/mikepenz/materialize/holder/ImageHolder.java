package com.mikepenz.materialize.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

/**
 * Each constructor sets a single source. applyToView uses the first one present, in the order uri,
 * drawable, bitmap, drawableRes. A drawableRes of -1 means unset.
 */
public class ImageHolder {
    private Uri uri;
    private Drawable drawable;
    private Bitmap bitmap;
    @DrawableRes
    private int drawableRes = -1;

    public ImageHolder(@DrawableRes int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public ImageHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageHolder(Uri uri) {
        this.uri = uri;
    }

    /**
     * sets the drawable (combined with the second drawable or tinted if requested) on the imageView,
     * or hides the imageView if there is no drawable
     */
    public static void applyWithFallback(Drawable drawable, int tintColor, Drawable backgroundColor, int backgroundCompact, boolean tint, ImageView imageView) {
        // A null drawable hides the view with GONE, so the view takes no layout space.
        if (drawable == null) {
            imageView.setVisibility(View.GONE);
        } else {
            // The second drawable takes priority. When it is given, tint and tintColor are
            // ignored.
            if (backgroundColor != null) {
                imageView.setImageDrawable(com.mikepenz.materialize.c.b_2.a(drawable, backgroundColor));
            } else if (tint) {
                imageView.setImageDrawable(new com.mikepenz.materialize.a.a_2(drawable, tintColor, backgroundCompact));
            } else {
                imageView.setImageDrawable(drawable);
            }
            // Made visible again after every non-null call, because an earlier call with null may
            // have hidden it.
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * small static helper to set the image to the imageView
     *
     * @return true if an image was set
     */
    public static boolean applyTo(ImageHolder imageHolder, ImageView imageView, String tag) {
        // Returns false without touching anything when either argument is null.
        if (imageHolder != null && imageView != null) {
            return imageHolder.applyToView(imageView, tag);
        }
        return false;
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE in applyWithFallback.
     */
    public static void applyAndShow(ImageHolder imageHolder, ImageView imageView, String tag) {
        if (applyTo(imageHolder, imageView, tag)) {
            if (imageView != null)
                imageView.setVisibility(View.VISIBLE);
        } else {
            if (imageView != null)
                imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * get the Uri
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * applies the uri, drawable, bitmap or drawable resource (the first one set) to the imageView
     *
     * @return true if an image was set
     */
    public boolean applyToView(ImageView imageView, String tag) {
        if (uri != null) {
            imageView.setImageURI(uri);
            return true;
        } else if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return true;
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return true;
        } else if (drawableRes != -1) {
            imageView.setImageResource(drawableRes);
            return true;
        } else {
            // Clears any earlier image so the view doesn't keep showing it, and reports that
            // nothing was set.
            imageView.setImageBitmap(null);
            return false;
        }
    }

    /**
     * @return the icon as drawable
     */
    public Drawable getDrawable() {
        return drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
