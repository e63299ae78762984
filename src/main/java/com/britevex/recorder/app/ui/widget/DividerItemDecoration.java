/*
 * Draws the theme's list divider after each child of a RecyclerView, below it when vertical or to
 * its right when horizontal. getItemOffsets reserves the divider's intrinsic height or width, and
 * onDraw paints into that space. The orientation, checked by setOrientation, chooses both paths.
 */
package com.britevex.recorder.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public void setOrientation(int orientation) {
        // Only HORIZONTAL and VERTICAL are accepted; anything else throws.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * The divider spans the parent's width inside its left and right padding, one strip per
     * attached child.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left;
        int childCount;
        int i;
        left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        childCount = parent.getChildCount();
        for (i = 0; i < childCount; i++) {
            int top;
            int bottom;
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the child's bottom margin. For example, a bottom of 200, a
            // margin of 8 and a 2px divider give top 208 and bottom 210.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Mirrors drawVertical: each strip spans the padded height and sits right of the child's right
     * margin, as wide as the divider's intrinsic width.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount;
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Any value other than VERTICAL takes the horizontal branch; setOrientation limits the
        // field to the two accepted values.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Adds the divider height below every item, giving drawVertical room to paint.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Uses the same orientation test as getItemOffsets, so painting matches the reserved
        // space.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private Drawable divider;
    /**
     * Only one attribute is requested, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {

        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // The drawable's intrinsic size sets both the item offsets and the painted bounds.
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is released once the drawable is read and must not be used afterwards.
        styledAttributes.recycle();
        // Checked last, so an invalid orientation throws only after the drawable has been loaded.
        setOrientation(orientation);
    }
}
