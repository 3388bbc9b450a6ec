/*
 * Stand-in for the pattern-lock library com.andrognito.patternlockview, which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Told by {@link PatternLockView} what the finger does with the pattern grid.
 */
public interface PatternLockViewListener {

    /** The finger went down: a new pattern starts (the previous one is gone). */
    void onStarted();

    /** A dot was added; the list holds every dot touched so far, in order. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger went up after touching at least one dot; the list is the whole pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared ({@link PatternLockView#clearPattern()} or a cancelled touch). */
    void onCleared();
}
