// Stand-in for HandWriteView (com.venusic.handwrite.view, not served here): a signature pad that
// draws the finger's strokes and saves them as a PNG.
package com.venusic.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Black strokes on a transparent pad. isSign() turns true with the first stroke.
 */
public class HandWriteView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    private boolean mSigned;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding scroll container from taking over the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke through the midpoints of the touch samples.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap without moving leaves a dot.
                mPath.lineTo(x, y);
                mSigned = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Whether anything has been drawn on the pad.
     */
    public boolean isSign() {
        return mSigned;
    }

    /**
     * Writes the strokes, at the pad's size on a transparent background, as a PNG to path.
     */
    public void save(String path) throws IOException {
        if (getWidth() <= 0 || getHeight() <= 0) {
            throw new IOException("the signature pad has not been laid out");
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(mPath, mPaint);
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode the signature");
            }
        } finally {
            bitmap.recycle();
        }
    }
}
