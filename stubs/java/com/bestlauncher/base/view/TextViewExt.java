/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.bestlauncher.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bestlauncher.base.BaseApplication;

/**
 * The launcher's TextView: a plain AppCompat TextView that shows its text in the app's regular
 * typeface ({@link BaseApplication#getBaseTypeface()}), keeping the bold/italic style the layout
 * gives it.
 */
public class TextViewExt extends AppCompatTextView {

    public TextViewExt(Context context) {
        super(context);
        init();
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Applies the app typeface when the application provides one (not in layout previews). */
    private void init() {
        if (isInEditMode()) {
            return;
        }
        Context app = getContext().getApplicationContext();
        if (app instanceof BaseApplication) {
            Typeface current = getTypeface();
            int style = current != null ? current.getStyle() : Typeface.NORMAL;
            setTypeface(((BaseApplication) app).getBaseTypeface().getRegular(), style);
        }
    }
}
