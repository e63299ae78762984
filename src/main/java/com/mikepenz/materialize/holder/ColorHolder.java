package com.mikepenz.materialize.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Holds a color either as a direct value or as a color resource id. A color of 0
 * (Color.TRANSPARENT) and a colorRes of -1 both mean "not set", so a holder can't pick transparent
 * as its color.
 */
public class ColorHolder {
    private int color = 0;

    private int colorRes = -1;

    /**
     * small static helper to get the color from the holder or fall back to the theme attribute / color resource
     */
    public static int resolveColor(ColorHolder colorHolder, Context ctx, @AttrRes int attr, @ColorRes int fallbackColorRes) {
        if (colorHolder == null) {
            return com.mikepenz.materialize.c.b_2.a(ctx, attr, fallbackColorRes);
        } else {
            return colorHolder.resolveColor(ctx, attr, fallbackColorRes);
        }
    }

    /**
     * small static helper to set the color based on the colorholder, transparent if there is no holder
     */
    public static void applyBackground(ColorHolder colorHolder, Context ctx, GradientDrawable colored) {
        // A null drawable is left untouched. A null holder paints the drawable transparent, which
        // clears any color it had before.
        if (colorHolder == null || colored == null) {
            if (colored != null) {
                colored.setColor(Color.TRANSPARENT);
            }
        } else {
            colorHolder.applyBackground(ctx, colored);
        }
    }

    /**
     * small static helper to set the TextColor based on the colorHolder at the textView
     */
    public static void applyTextColor(ColorHolder colorHolder, TextView textView, ColorStateList fallbackColorStateList) {
        // With no holder the fallback list is applied as it is, so the TextView's current color is
        // replaced either way.
        if (colorHolder == null || textView == null) {
            if (textView != null) {
                textView.setTextColor(fallbackColorStateList);
            }
        } else {
            colorHolder.applyTextColor(textView, fallbackColorStateList);
        }
    }

    /**
     * small helper to return the color pick from the holder
     *
     * @return the color, 0 if none is set
     */
    public int getColor(Context ctx) {
        //resolve the colorRes once and keep the result
        if (color == Color.TRANSPARENT && colorRes != -1) {
            // The resolved value is cached in color. Once it is non-zero, later setColorRes calls
            // no longer change what this returns. A resource that resolves to 0 is looked up again
            // on every call.
            color = ContextCompat.getColor(ctx, colorRes);
        }
        return color;
    }

    /**
     * returns the holder's color or, if none is set, the color from the theme
     */
    public int resolveColor(Context ctx, @AttrRes int attrTextColor, @ColorRes int ID) {
        int color = getColor(ctx);
        // Only 0 triggers the theme fallback, so a resource color that resolves to 0 falls back
        // too.
        if (color == Color.TRANSPARENT) {
            color = com.mikepenz.materialize.c.b_2.a(ctx, attrTextColor, ID);
        }
        return color;
    }

    /**
     * small helper to apply the color to the background
     */
    public void applyBackground(Context ctx, GradientDrawable colored) {
        // Unlike getColor, this resolves colorRes without caching it. With neither value set, the
        // drawable keeps its current color.
        if (color != Color.TRANSPARENT) {
            colored.setColor(color);
        } else if (colorRes != -1) {
            colored.setColor(ContextCompat.getColor(ctx, colorRes));
        }
    }

    /**
     * small helper to apply the color to the textView
     */
    public void applyTextColor(TextView textView, ColorStateList fallbackColorStateList) {
        // The order is direct color, then resource, then fallback list. With none of them set, the
        // text color is left unchanged.
        if (color != Color.TRANSPARENT) {
            textView.setTextColor(color);
        } else if (colorRes != -1) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        } else if (fallbackColorStateList != null) {
            textView.setTextColor(fallbackColorStateList);
        }
    }

    /**
     * Takes effect only while color is still 0; see getColor.
     */
    public void setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }
}
