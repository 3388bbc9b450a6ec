/*
 * Adds vertical spacing around list rows: extra space above the first row and a large gap below
 * the last.
 */
package com.welrovan.ios.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bestlauncher.base.utils.BaseUtils;

public class AppLockListDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public AppLockListDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Adjacent middle rows get 3 below and 3 above, a gap of 6 that matches the first row's
        // top; each size goes through BaseUtils.genpx with the context.
        int pos = parent.getChildAdapterPosition(view);

        // A single-row list takes this branch, getting 6 and 3 rather than the last-row bottom of
        // 68; a view with no adapter position (-1) falls to the else.
        if (pos == 0) {
            outRect.top = BaseUtils.genpx(context, 6);
            outRect.bottom = BaseUtils.genpx(context, 3);
        } else if (pos == parent.getAdapter().getItemCount() - 1) {
            outRect.top = BaseUtils.genpx(context, 3);
            outRect.bottom = BaseUtils.genpx(context, 68);
        } else {
            outRect.top = BaseUtils.genpx(context, 3);
            outRect.bottom = BaseUtils.genpx(context, 3);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
