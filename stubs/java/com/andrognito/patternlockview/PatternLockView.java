/*
 * Stand-in for the pattern-lock library com.andrognito.patternlockview, which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IntDef;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 unlock-pattern view. The finger joins dots (each at most once; a dot lying halfway on
 * the line between two joined dots is joined too) and the listeners hear onStarted, onProgress
 * for every added dot and onComplete when the finger lifts. The drawn pattern stays on screen
 * until the next touch or {@link #clearPattern()}; {@link #setViewMode(int)} colours it as
 * correct (blue) or wrong (red).
 */
public class PatternLockView extends View {

    /** How a finished pattern is shown. */
    @IntDef({PatternViewMode.CORRECT, PatternViewMode.AUTO_DRAW, PatternViewMode.WRONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PatternViewMode {
        /** Normal / accepted pattern colour. */
        int CORRECT = 0;
        /** Pattern drawn by code; shown like CORRECT. */
        int AUTO_DRAW = 1;
        /** Rejected pattern: shown in the error colour. */
        int WRONG = 2;
    }

    /** One dot of the grid, identified by row and column. */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** The dot's index in the 3x3 grid: row * 3 + column (0..8). */
        public int getId() {
            return row * DOT_COUNT + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return getId();
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private static final int DOT_COUNT = 3;
    private static final int COLOR_NORMAL = 0xFF8E8E93;
    private static final int COLOR_CORRECT = 0xFF007AFF;
    private static final int COLOR_WRONG = 0xFFFF3B30;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int viewMode = PatternViewMode.CORRECT;
    private boolean drawing;
    private float fingerX;
    private float fingerY;
    private float dotRadius;
    private float selectedDotRadius;

    public PatternLockView(Context context) {
        super(context);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotRadius = dp(6);
        selectedDotRadius = dp(10);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(4));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Number of dots per row and per column (3). */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Colours the current pattern as correct or wrong ({@link PatternViewMode}). */
    public void setViewMode(@PatternViewMode int mode) {
        viewMode = mode;
        invalidate();
    }

    /** The dots of the current pattern, in drawing order (a copy). */
    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** Removes the drawn pattern, returns to the normal colours and tells onCleared. */
    public void clearPattern() {
        resetPattern();
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            for (int c = 0; c < row.length; c++) {
                row[c] = false;
            }
        }
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) dp(280);
        int w = resolveSize(preferred, widthMeasureSpec);
        int h = resolveSize(preferred, heightMeasureSpec);
        // A square grid: the smaller side wins unless a side is fixed by the parent.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int side = Math.min(w, h);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                w = side;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                h = side;
            }
        }
        setMeasuredDimension(w, h);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot whose touch area contains the point, or null. */
    private Dot hitDot(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        if (radius <= 0) {
            return null;
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Dot(r, c);
                }
            }
        }
        return null;
    }

    /** Adds the dot (and an unused dot halfway between it and the last one) to the pattern. */
    private void addDot(Dot dot) {
        if (selected[dot.getRow()][dot.getColumn()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.getRow() - last.getRow();
            int dc = dot.getColumn() - last.getColumn();
            if (dr % 2 == 0 && dc % 2 == 0) {
                Dot middle = new Dot(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                if (!middle.equals(last) && !selected[middle.getRow()][middle.getColumn()]) {
                    select(middle);
                }
            }
        }
        select(dot);
    }

    private void select(Dot dot) {
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        List<Dot> progress = Collections.unmodifiableList(new ArrayList<>(pattern));
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch always starts a new pattern: the previous one (and a WRONG colour)
                // goes away.
                resetPattern();
                drawing = true;
                fingerX = x;
                fingerY = y;
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                Dot dot = hitDot(x, y);
                if (dot != null) {
                    addDot(dot);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!drawing) {
                    return true;
                }
                // Historical points too, so a fast swipe does not skip dots.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    Dot dot = hitDot(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (dot != null) {
                        addDot(dot);
                    }
                }
                Dot dot = hitDot(x, y);
                if (dot != null) {
                    addDot(dot);
                }
                fingerX = x;
                fingerY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!drawing) {
                    return true;
                }
                Dot dot = hitDot(x, y);
                if (dot != null) {
                    addDot(dot);
                }
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = Collections.unmodifiableList(new ArrayList<>(pattern));
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(complete);
                    }
                }
                invalidate();
                performClick();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (drawing) {
                    clearPattern();
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = viewMode == PatternViewMode.WRONG ? COLOR_WRONG : COLOR_CORRECT;

        // Lines between the joined dots, then to the finger while drawing.
        if (!pattern.isEmpty()) {
            linePaint.setColor(activeColor);
            linePaint.setAlpha(180);
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1);
                Dot b = pattern.get(i);
                canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                        centerX(b.getColumn()), centerY(b.getRow()), linePaint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY, linePaint);
            }
        }

        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean on = selected[r][c];
                dotPaint.setColor(on ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(c), centerY(r), on ? selectedDotRadius : dotRadius, dotPaint);
            }
        }
    }
}
