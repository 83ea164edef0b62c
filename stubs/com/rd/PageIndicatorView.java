// Stand-in for PageIndicatorView (com.rd, not served here): a row of page dots with the
// selected one highlighted.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws count dots in a centred row: the selected page in the accent colour, the others in grey.
 * Nothing in the app moves the selection (it never links the view to its pager), so the first
 * page stays selected, as in the library.
 */
public class PageIndicatorView extends View {

    private static final int SELECTED_COLOR = Color.parseColor("#3A7BF0");
    private static final int UNSELECTED_COLOR = Color.parseColor("#CCCCCC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = dp(3);
        mSpacing = dp(8);
    }

    /**
     * Sets the number of dots.
     */
    public void setCount(int count) {
        mCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight()
                + (int) Math.ceil(mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * mRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float rowWidth = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == 0 ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
