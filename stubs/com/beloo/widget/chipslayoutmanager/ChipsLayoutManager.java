// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served here): a
// RecyclerView.LayoutManager that lays chips out left to right in rows that wrap.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Items go left to right; a row wraps when the next item does not fit the width or the row
 * already holds the maximum number of views. Rows are as tall as their tallest item. Every item
 * is laid out (chip lists are short); the list scrolls vertically only when the rows overflow
 * its height.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Rows of chips, filled left to right. */
    public static final int HORIZONTAL = 1;

    private int mMaxViewsInRow = Integer.MAX_VALUE;
    private int mContentHeight;
    private int mScrollOffset;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        /** At most this many items in one row (any positive number). */
        public Builder setMaxViewsInRow(int maxViewsInRow) {
            if (maxViewsInRow > 0) {
                mMaxViewsInRow = maxViewsInRow;
            }
            return this;
        }

        /** Only HORIZONTAL (rows) is laid out here. */
        public Builder setOrientation(int orientation) {
            if (orientation != HORIZONTAL) {
                throw new IllegalArgumentException("only HORIZONTAL is supported");
            }
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        // An unspecified width never wraps.
        int right = getWidthMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (inRow > 0 && (x + width > right || inRow >= mMaxViewsInRow)) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
            inRow++;
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
        // Keep the earlier scroll position as far as the new content allows.
        int offset = Math.min(mScrollOffset, maxScroll());
        mScrollOffset = 0;
        if (offset > 0) {
            offsetChildrenVertical(-offset);
            mScrollOffset = offset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return maxScroll() > 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScroll()));
        int consumed = target - mScrollOffset;
        if (consumed != 0) {
            offsetChildrenVertical(-consumed);
            mScrollOffset = target;
        }
        return consumed;
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }
}
