/*
 * Stand-in for the pattern-lock library com.andrognito.patternlockview, which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Converts drawn patterns to the strings the launcher stores and compares as lock secrets.
 */
public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * The pattern as the ids of its dots in drawing order (row * dotCount + column), e.g. "0148"
     * for top-left, top-middle, centre, bottom-right on a 3x3 grid. One character per dot, so
     * the length is the number of dots; equal strings mean equal patterns.
     *
     * @param view    the view the pattern was drawn on (gives the grid size)
     * @param pattern the dots, may be null (answers "")
     */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(Character.forDigit(dot.getRow() * view.getDotCount() + dot.getColumn(), 36));
        }
        return sb.toString();
    }
}
