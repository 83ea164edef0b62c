package com.jallatec.duoduo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows can be swiped left to reveal a menu (e.g. a delete button).
 * <p>
 * Row layout: the row's root is a ViewGroup that lays its children out in a line, the content
 * first and as wide as the row, the menu last and placed past the row's right edge (a horizontal
 * LinearLayout whose menu child has a fixed width). The menu width is the last child's width;
 * a row without such a child does not slide. Only one row is open at a time; touching anything
 * else, or scrolling the list, closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private static final int SNAP_VELOCITY = 600; // dp per second

    private final int mTouchSlop;
    private final int mSnapVelocity;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    /** Row being dragged, or the open row. */
    private ViewGroup mSlideRow;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mIsSliding;
    /** The current gesture only closed the open row and is swallowed. */
    private boolean mSwallowGesture;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSnapVelocity = (int) (SNAP_VELOCITY * context.getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsSliding = false;
                mSwallowGesture = false;
                mDownX = x;
                mDownY = y;
                mLastX = x;
                obtainVelocityTracker().clear();
                mVelocityTracker.addMovement(e);
                View row = findChildViewUnder(x, y);
                if (mSlideRow != null && mSlideRow.getScrollX() != 0) {
                    boolean onOpenMenu = row == mSlideRow && x >= mSlideRow.getRight() - mMenuWidth;
                    if (!onOpenMenu) {
                        // A touch outside the open menu closes it and does nothing else.
                        smoothScrollRow(-mSlideRow.getScrollX());
                        mSwallowGesture = true;
                        return true;
                    }
                    // A tap on the open menu goes to the menu's views.
                    return super.onInterceptTouchEvent(e);
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mSlideRow = null;
                mMenuWidth = 0;
                if (row instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) row;
                    if (group.getChildCount() > 1) {
                        int menuWidth = group.getChildAt(group.getChildCount() - 1).getWidth();
                        if (menuWidth > 0) {
                            mSlideRow = group;
                            mMenuWidth = menuWidth;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(e);
                }
                if (startSlidingIfHorizontal(x, y)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mSwallowGesture) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        if (!mIsSliding && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // No row view took the touch, so the moves come here without interception.
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(e);
            }
            if (startSlidingIfHorizontal(e.getX(), e.getY())) {
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (!mIsSliding) {
                return super.onTouchEvent(e);
            }
            return true;
        }
        if (!mIsSliding || mSlideRow == null) {
            return super.onTouchEvent(e);
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(e);
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = mSlideRow.getScrollX() + (int) (mLastX - x);
                target = Math.max(0, Math.min(mMenuWidth, target));
                mSlideRow.scrollTo(target, 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                if (mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocity = mVelocityTracker.getXVelocity();
                }
                boolean open;
                if (velocity <= -mSnapVelocity) {
                    open = true;          // fast fling to the left
                } else if (velocity >= mSnapVelocity) {
                    open = false;         // fast fling to the right
                } else {
                    open = mSlideRow.getScrollX() >= mMenuWidth / 2;
                }
                int scrollX = mSlideRow.getScrollX();
                smoothScrollRow(open ? mMenuWidth - scrollX : -scrollX);
                mIsSliding = false;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts dragging the touched row once the finger has moved mostly sideways past the slop.
     */
    private boolean startSlidingIfHorizontal(float x, float y) {
        float dx = x - mDownX;
        float dy = y - mDownY;
        if (mSlideRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mIsSliding = true;
            mLastX = x;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mSlideRow != null && mScroller.computeScrollOffset()) {
            mSlideRow.scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            closeMenu();
        }
    }

    /**
     * Closes the open row at once (e.g. after its item was removed, so the recycled row view
     * does not come back open).
     */
    public void closeMenu() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (mSlideRow != null && mSlideRow.getScrollX() != 0) {
            mSlideRow.scrollTo(0, 0);
        }
        mSlideRow = null;
        mMenuWidth = 0;
    }

    private void smoothScrollRow(int dx) {
        if (mSlideRow == null) {
            return;
        }
        mScroller.startScroll(mSlideRow.getScrollX(), 0, dx, 0, 200);
        postInvalidateOnAnimation();
    }

    private VelocityTracker obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
