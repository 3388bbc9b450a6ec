package com.welrovan.ios.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bestlauncher.base.dao.BaseConfig;
import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.view.TextViewExt;
import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;

/**
 * The promo popup of the home screen: a small card with the icon and title of the app the config's
 * ads_popup promotes. Hidden until Home calls show(); tapping it opens that app, or its store page
 * when it is not installed (as SettingsMoreAppsItem does); the cross hides it.
 */
public class ThumbnailShortcut extends RelativeLayout {
    private ImageView iv;
    private TextViewExt tv;
    private BaseConfig.ads_popup config;

    /** Code constructor. */
    public ThumbnailShortcut(Context context) {
        super(context);
        initView();
    }

    /** XML constructor (Home's layout). */
    public ThumbnailShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** XML constructor with a style. */
    public ThumbnailShortcut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Inflates the card, hidden until show(). */
    private void initView() {
        View view = inflate(getContext(), R.layout.view_thumbnail_shortcut, null);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iv = view.findViewById(R.id.view_thumbnail_shortcut_iv);
        tv = view.findViewById(R.id.view_thumbnail_shortcut_tv);
        view.findViewById(R.id.view_thumbnail_shortcut_card).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        view.findViewById(R.id.view_thumbnail_shortcut_ivClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        setVisibility(GONE);
    }

    /** Shows the card for the promoted app of the config. */
    public void show(BaseConfig.ads_popup config) {
        this.config = config;
        tv.setText(config.getTitle());
        try {
            Glide.with(getContext()).load(config.getIcon()).placeholder(com.welrovan.ios.core.R.drawable.ic_android_default).into(iv);
        } catch (Exception e) {
            iv.setImageResource(com.welrovan.ios.core.R.drawable.ic_android_default);
        }
        setVisibility(VISIBLE);
    }

    /** Starts the promoted app when installed, otherwise its store page; then hides the card. */
    private void open() {
        if (config == null) {
            return;
        }
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(config.getPackagename());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
                BaseUtils.gotoStore(getContext(), config.getPackagename());
            }
        } else {
            BaseUtils.gotoStore(getContext(), config.getPackagename());
        }
        setVisibility(GONE);
    }
}
