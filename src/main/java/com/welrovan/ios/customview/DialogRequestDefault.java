/*
 * Full-size overlay view that asks the user to make this app the default launcher. It inflates its
 * layout, binds three views through ButterKnife and fills in the title. The OK button asks for the
 * default launcher, while the close icon and the outer area both send OverlayService its
 * remove-all action. When desktop fullscreen is enabled, it reapplies immersive flags each time
 * its window gains or loses focus.
 */
package com.welrovan.ios.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.Utils;

public class DialogRequestDefault extends RelativeLayout {
    @BindView(R.id.dialog_request_default_tvTitle) TextViewExt tvTitle;
    @BindView(R.id.dialog_request_default_tvOk) TextViewExt tvOk;
    @BindView(R.id.dialog_request_default_ivClose) ImageView ivClose;
    public DialogRequestDefault(Context context) {
        super(context);
        initView();
    }

    public DialogRequestDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogRequestDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no root, so the layout's own root parameters are dropped; the addView
        // below gives it MATCH_PARENT in both directions instead.
        View view = inflate(getContext(), R.layout.dialog_request_default, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // ButterKnife finds DialogRequestDefault_ViewBinding and fills the annotated fields from
        // the inflated view. The lines below use those fields, so this call must come first.
        ButterKnife.bind(this, view);
        // The placeholder token in the title string is replaced with the app name, which is read
        // from the onboarder library's R class rather than this app's.
        tvTitle.setText(getContext().getString(R.string.dialog_request_default_title).replace("xxxxxx", getContext().getString(com.chyrta.onboarder.R.string.app_name)));
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only results 1 and 2 lead to a request, passing true and false respectively; any
                // other value makes the button do nothing.
                int def = Utils.checkDefaultLauncher(getContext());
                if (def == 1)
                    Utils.requestDefaultLauncher(getContext(), true);
                else if (def == 2)
                    Utils.requestDefaultLauncher(getContext(), false);
            }
        });
        view.findViewById(R.id.dialog_request_default_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OverlayService.class);
                intent.setAction(OverlayService.ACION_REMOVE_ALL_EXT);
                getContext().startService(intent);
            }
        });

        // The empty listener makes this view clickable, so taps on it are consumed here and go no
        // further.
        view.findViewById(R.id.dialog_request_default_cv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OverlayService.class);
                intent.setAction(OverlayService.ACION_REMOVE_ALL_EXT);
                getContext().startService(intent);
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Any exception from the settings lookup or the flag call is swallowed, which leaves the
        // system bars as they were.
        try {
            if (AppSettings.get().isDesktopFullscreen()){
                int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                setSystemUiVisibility(flag);
            }
        }catch (Exception e){}
    }
}
