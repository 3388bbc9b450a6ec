/*
 * A settings row that shows one entry of type BaseConfig.more_apps: its icon, its title, and a tap
 * that opens the app or its store page. Each constructor runs initView, which inflates the row
 * layout into this RelativeLayout and binds llAll, iv and tv through ButterKnife. setItem can fill
 * the row only after that binding has run; if any of the three views is still null, it does
 * nothing.
 */
package com.welrovan.ios.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.dao.BaseConfig;
import com.bestlauncher.base.utils.BaseUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsMoreAppsItem extends RelativeLayout {

    @BindView(R.id.view_more_apps_item_all)
    LinearLayout llAll;
    @BindView(R.id.view_more_apps_item_iv)
    ImageView iv;
    @BindView(R.id.view_more_apps_item_tv)
    TextView tv;

    /**
     * Stored before the null checks in setItem, so it holds the last entry passed in, even a null
     * one.
     */
    private BaseConfig.more_apps more_apps;

    public SettingsMoreAppsItem(Context context) {
        super(context);
        initView();
    }

    public SettingsMoreAppsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingsMoreAppsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with a null root, so its own root layout params are dropped and
        // the params given to addView apply: full width, height wrapping its content.
        View view = inflate(getContext(), R.layout.view_more_apps_item, null);
        addView(view, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Binding targets the inflated view, which is where the three ids are looked up.
        ButterKnife.bind(this,view);
    }

    public void setItem(final BaseConfig.more_apps more_apps){
        this.more_apps = more_apps;
        if (more_apps == null || iv == null || tv == null || llAll == null)
            return;

        // The placeholder drawable shows while the icon loads; the load is tied to this view's
        // context.
        Glide.with(getContext()).load(more_apps.getIcon()).apply(new RequestOptions().placeholder(com.welrovan.ios.core.R.drawable.ic_android_default)).into(iv);
        tv.setText(more_apps.getTitle());

        llAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry this listener was set for: a later null entry leaves the row, and its tap,
                // as they were.
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(more_apps.getPackagename());
                // getLaunchIntentForPackage gives null when the package has no launcher activity
                // or is not installed, and resolveActivity checks that something can still handle
                // the intent.
                if (intent == null || intent.resolveActivity(getContext().getPackageManager()) == null) {
                    // Not installed or not launchable: open its store page instead
                    BaseUtils.gotoStore(getContext(),more_apps.getPackagename());
                    return;
                }
                // This flag lets startActivity work when getContext() is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }
}
