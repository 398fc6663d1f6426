/*
 * Draws a drawable divider between the items of a RecyclerView that uses a LinearLayoutManager,
 * and reserves space for it. During layout, getItemOffsets records the layout manager's
 * orientation in mOrientation. It gives every item except the last a trailing gap the size of the
 * divider, and gives the first item a leading gap as well. onDraw later reads the stored
 * orientation to choose which pass paints dividers into those gaps, so it depends on
 * getItemOffsets having run first.
 */
package com.selrerel.selrerel.views.components;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ItemDecoration} for use in {@link RecyclerView} to draw divider between items
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Written by getItemOffsets and read by onDraw, so it holds the orientation seen at the latest
     * layout pass.
     */
    private int mOrientation;
    /**
     * Its intrinsic width (horizontal lists) or height (vertical lists) sets both the reserved gap
     * and the drawn thickness.
     */
    private Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontalDividers(canvas, parent);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVerticalDividers(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call starts from zero offsets, so any side not assigned below stays 0.
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // The last adapter item gets no gap. With 5 items, position 4 returns here with all
        // offsets 0.
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            return;
        }

        // The cast means a LinearLayoutManager (or a subclass) is required; any other layout
        // manager throws ClassCastException.
        mOrientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // With a divider 2px wide, item 0 gets left 2 and right 2, while the middle items get
            // only right 2.
            if (itemPosition == 0) {
                outRect.left = mDivider.getIntrinsicWidth();
            }
            outRect.right = mDivider.getIntrinsicWidth();

        } else if (mOrientation == LinearLayoutManager.VERTICAL) {

            if (itemPosition == 0) {
                outRect.top = mDivider.getIntrinsicHeight();
            }
            outRect.bottom = mDivider.getIntrinsicHeight();
        }
    }

    /**
     * Loops over the attached children, not adapter positions, and skips the last child on screen.
     * Each bar spans the list's padded height.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts past the child's right margin. For example, right 300, margin 8 and
            // width 2 give x 308 to 310.
            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * The vertical counterpart: each bar spans the padded width. For example, child bottom 120,
     * margin 0 and height 1 give y 120 to 121.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
