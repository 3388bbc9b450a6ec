/*
 * Builds one labelled tile: it inflates an icon-and-title layout into itself, binds the two views
 * through TouchPanelChild_ViewBinding, then picks the icon and title from its own view id. Every
 * constructor ends in init, so the id must already be set while the constructor runs; an id from
 * XML works, but an id assigned later does not change the content.
 */
package com.welrovan.ios.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class TouchPanelChild extends RelativeLayout {
    /**
     * Filled by ButterKnife.bind in init from the inflated layout, so it is null until that call.
     */
    @BindView(R.id.touch_panel_child_ivIcon)
    ImageView ivIcon;
    @BindView(R.id.touch_panel_child_tvTitle)
    TextViewExt tvTitle;

    /**
     * Created in code, the view has no id yet, so init takes the default branch and shows a blank
     * tile.
     */
    public TouchPanelChild(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Used when inflating from XML; the superclass reads android:id from attrs, which is what lets
     * init choose the content.
     */
    public TouchPanelChild(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchPanelChild(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with a null root and then adding with explicit WRAP_CONTENT params means the
        // inflated root's own layout params are not used.
        View view = inflate(getContext(), R.layout.touch_panel_child, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);

        // Each of the six known ids maps to one drawable and one string; for example,
        // touch_panel_home gives touch_child_home and the touch_panel_home text.
        int viewId = getId();
        switch (viewId) {
            case R.id.touch_panel_control_center:
                ivIcon.setImageResource(R.drawable.touch_child_control_center);
                tvTitle.setText(getContext().getString(R.string.touch_panel_control_center));
                break;
            case R.id.touch_panel_favorite:
                ivIcon.setImageResource(R.drawable.touch_child_favorite);
                tvTitle.setText(getContext().getString(R.string.touch_panel_favorite));
                break;
            case R.id.touch_panel_home:
                ivIcon.setImageResource(R.drawable.touch_child_home);
                tvTitle.setText(getContext().getString(R.string.touch_panel_home));
                break;
            case R.id.touch_panel_notification:
                ivIcon.setImageResource(R.drawable.touch_child_notification);
                tvTitle.setText(getContext().getString(R.string.touch_panel_notification));
                break;
            case R.id.touch_panel_recent:
                ivIcon.setImageResource(R.drawable.touch_child_recent);
                tvTitle.setText(getContext().getString(R.string.touch_panel_recent));
                break;
            case R.id.touch_panel_settings:
                ivIcon.setImageResource(R.drawable.touch_child_settings);
                tvTitle.setText(getContext().getString(R.string.touch_panel_settings));
                break;
            // Any other id, including no id at all, clears the icon and the title.
            default:
                ivIcon.setImageDrawable(null);
                tvTitle.setText("");
                break;
        }
    }
}
