/*
 * Loads drawer images with Picasso: set loads a Uri into an ImageView with the given placeholder,
 * and cancel drops any pending request for a view. Both placeholder methods return null, so this
 * loader supplies no default placeholder.
 */
package com.britevex.recorder.app.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerImageLoader implements com.mikepenz.materialdrawer.util.DrawerImageLoader.IDrawerImageLoader {

    DrawerImageLoader() {
    }

    @Override
    public final Drawable placeholder(Context context) {
        return placeholder(context, null);
    }

    @Override
    public final Drawable placeholder(Context context, String tag) {
        return null;
    }

    @Override
    public final void cancel(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        // Stops a load still in flight so that its result is not delivered into this view.
        com.squareup.picasso.Picasso.with(imageView.getContext()).cancelRequest(imageView);
    }

    @Override
    public final void set(ImageView imageView, Uri uri, Drawable placeholder) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        com.squareup.picasso.Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
    }

}
