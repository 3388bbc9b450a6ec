package com.welrovan.ios.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid of cells: a desktop page, or (through Dock) the dock row. Each child sits at a cell
 * (x = column, y = row) and spans xSpan by ySpan cells; the cell size is the container's size
 * divided evenly by the grid, so the same grid fills any screen.
 */
public class CellContainer extends ViewGroup {
    private int columns = 4;
    private int rows = 6;

    public CellContainer(Context context) {
        super(context);
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the number of columns and rows and lays the cells out again. */
    public void setGridSize(int columns, int rows) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * All item views placed in the grid. A copy, because the search threads iterate it off the UI
     * thread while the grid may change.
     */
    public List<View> getAllCells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            cells.add(getChildAt(i));
        }
        return cells;
    }

    /** Places the view at column x, row y, spanning xSpan by ySpan cells. */
    public void addViewToGrid(View view, int x, int y, int xSpan, int ySpan) {
        addView(view, new LayoutParams(x, y, Math.max(1, xSpan), Math.max(1, ySpan)));
    }

    /** The child covering cell (x, y), or null when that cell is free. */
    public View getViewAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.x && x < lp.x + lp.xSpan && y >= lp.y && y < lp.y + lp.ySpan) {
                return child;
            }
        }
        return null;
    }

    /** The first free cell in reading order as {x, y}, or null when the grid is full. */
    public int[] findFreeCell() {
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (getViewAt(x, y) == null) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    /** The cell {x, y} under a point given in this view's coordinates, clamped to the grid. */
    public int[] pointToCell(float px, float py) {
        int x = (int) (px * columns / Math.max(1, getWidth()));
        int y = (int) (py * rows / Math.max(1, getHeight()));
        return new int[]{Math.max(0, Math.min(columns - 1, x)), Math.max(0, Math.min(rows - 1, y))};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.xSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * lp.ySpan, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = lp.x * cellWidth;
            int top = lp.y * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, 1, 1);
    }

    /** The cell position and span of one child. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;
        public int xSpan;
        public int ySpan;

        public LayoutParams(int x, int y, int xSpan, int ySpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.x = x;
            this.y = y;
            this.xSpan = xSpan;
            this.ySpan = ySpan;
        }
    }
}
