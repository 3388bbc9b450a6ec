/*
 * Confirmation overlay with a title, a message, yes and no buttons, and a disable button that is
 * shown only when style is 3. Callers set the text through setContent and receive taps through a
 * DialogTextListener; a tap before any listener is set does nothing. The style must be known when
 * initView runs, because that is the only place where the disable button's visibility and handler
 * are chosen.
 */
package com.welrovan.ios.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.util.AppSettings;

public class DialogText extends RelativeLayout {
    @BindView(R.id.dialog_text_tvDisable) TextViewExt tvDisable;
    @BindView(R.id.dialog_text_tvTitle) TextViewExt tvTitle;
    @BindView(R.id.dialog_text_tvMsg) TextViewExt tvMsg;
    @BindView(R.id.dialog_text_tvYes) TextViewExt tvYes;
    @BindView(R.id.dialog_text_tvNo) TextViewExt tvNo;
    private DialogTextListener dialogTextListener;
    /**
     * Defaults to 2, which the two layout-inflation constructors keep, so views built from XML
     * never show the disable button.
     */
    private int style = 2;
    public DialogText(Context context, int style) {
        super(context);
        // Set before initView, which reads it once to decide about the disable button.
        this.style = style;
        initView();
    }

    public DialogText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.dialog_text, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);
        tvYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setDialogTextListener can be called after
                // construction.
                if (dialogTextListener != null)
                    dialogTextListener.onClickYes();
            }
        });
        tvNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTextListener != null)
                    dialogTextListener.onClickNo();
            }
        });
        if (style == 3){
            tvDisable.setVisibility(VISIBLE);
            tvDisable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogTextListener != null)
                        dialogTextListener.onClickDisable();
                }
            });
        }else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            tvDisable.setVisibility(GONE);
        }
    }

    public void setDialogTextListener(DialogTextListener dialogTextListener) {
        this.dialogTextListener = dialogTextListener;
    }

    /**
     * Sets both texts in one call; until it is called, the views show whatever the layout defines.
     */
    public void setContent(String title, String msg){
        tvTitle.setText(title);
        tvMsg.setText(msg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Same immersive handling as the request dialog: the flags apply only when desktop
        // fullscreen is on, and any exception is dropped.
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
