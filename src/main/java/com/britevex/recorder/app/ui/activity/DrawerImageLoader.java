package com.britevex.recorder.app.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Image loader for the drawer.
 */
public final class DrawerImageLoader implements com.mikepenz.materialdrawer.e.d {

    DrawerImageLoader() {
    }

    @Override
    public final Drawable a(Context $noName_0, String $noName_1) {
        // No drawable is supplied for any tag; the caller always receives null.
        return null;
    }

    @Override
    public final void a(ImageView imageView) {
        a.e.b.j.b(imageView, "imageView");
        com.b.a.ah.a(imageView.getContext()).a(imageView);
    }

    @Override
    public final void a(ImageView imageView, Uri uri, Drawable placeholder) {
        a.e.b.j.b(imageView, "imageView");
        a.e.b.j.b(uri, "uri");
        // The placeholder is passed through as given and may be null.
        com.b.a.ah.a(imageView.getContext()).a(uri).a(placeholder).a(imageView);
    }

}
