// Stand-in for patternlockview's PatternLockView: a 3x3 grid of dots the user joins by dragging.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /**
     * Fixed at 3 here; the library reads the dot count from the view's attributes, and getDotCount
     * and every cell size follow that value.
     */
    private static final int DOT_COUNT = 3;

    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final ArrayList<Dot> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mInProgressX = -1;
    private float mInProgressY = -1;
    private boolean mPatternInProgress = false;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dots and path are always white here, while the library takes its colors and sizes from
        // view attributes.
        mDotPaint.setColor(Color.WHITE);
        mPathPaint.setColor(Color.WHITE);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void addPatternLockListener(PatternLockViewListener patternListener) {
        mListeners.add(patternListener);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    private Dot hitDot(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Dot.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * A move that jumps over a dot is not filled in here; the library also adds an unjoined middle
     * dot, so dragging from 0 straight to 2 gives 0, 1, 2 there.
     */
    private void addDot(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot != null && !mPattern.contains(dot)) {
            mPattern.add(dot);
            for (PatternLockViewListener listener : mListeners) {
                listener.onProgress(new ArrayList<>(mPattern));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mPattern.isEmpty()) {
                    mPattern.clear();
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onCleared();
                    }
                }
                mPatternInProgress = true;
                for (PatternLockViewListener listener : mListeners) {
                    listener.onStarted();
                }
                addDot(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDot(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDot(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                addDot(event.getX(), event.getY());
                mPatternInProgress = false;
                if (!mPattern.isEmpty()) {
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onComplete(new ArrayList<>(mPattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPatternInProgress = false;
                mPattern.clear();
                for (PatternLockViewListener listener : mListeners) {
                    listener.onCleared();
                }
                break;
            default:
                return false;
        }
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dotRadius = Math.min(cellWidth(), cellHeight()) * 0.12f;
        for (int i = 1; i < mPattern.size(); i++) {
            Dot from = mPattern.get(i - 1);
            Dot to = mPattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), mPathPaint);
        }
        if (mPatternInProgress && !mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mInProgressX, mInProgressY, mPathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean selected = mPattern.contains(Dot.of(row, column));
                canvas.drawCircle(centerX(column), centerY(row), selected ? dotRadius * 1.5f : dotRadius, mDotPaint);
            }
        }
    }

    public static class Dot {

        private final int mRow;
        private final int mColumn;

        private Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        /**
         * Any row and column are accepted here, where the library's Dot.of throws
         * IllegalArgumentException for values outside the dot count.
         */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).mRow == mRow && ((Dot) o).mColumn == mColumn;
        }

        @Override
        public int hashCode() {
            return mRow * DOT_COUNT + mColumn;
        }
    }
}
