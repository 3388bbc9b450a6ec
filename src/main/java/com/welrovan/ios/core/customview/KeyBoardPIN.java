/*
 * A number pad with four dot indicators for entering a four-digit PIN. Each digit key appends its
 * digit to currentPIN, and initDot fills one dot per digit. When the fourth dot fills, onDone
 * receives the first four digits 240 ms later, if a listener is set. The caller then calls
 * resetDot: with false it empties the dots and the PIN at once; with true it shakes the dot row,
 * and the shake's end listener empties the dots. After layout, a posted task sets the vertical
 * gaps between key rows from the screen width.
 */
package com.welrovan.ios.core.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.welrovan.ios.core.MainApplication;
import com.welrovan.ios.core.R;

public class KeyBoardPIN extends RelativeLayout implements View.OnClickListener {

    /**
     * Application object, read only for getWidthPixels when sizing the row gaps.
     */
    private MainApplication mainApplication;
    private ConstraintLayout clAll;

    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9;
    private RelativeLayout rl0;
    /**
     * Digits typed so far. Only initDot, resetDot and the shake end listener read or reset it, so
     * it can grow past four digits until resetDot clears it.
     */
    private String currentPIN = "";
    private ImageView ivDot0, ivDot1, ivDot2, ivDot3;
    private Animation shakeAnimation;
    /**
     * Stays white unless the textColorExt attribute is present; the Context-only constructor
     * always leaves it white.
     */
    private int textColor = Color.WHITE;
    /**
     * While null, four digits fill all dots but nothing is reported.
     */
    private KeyBoardPINListener keyBoardPINListener = null;
    private LinearLayout llDot;

    public KeyBoardPIN(Context context) {
        super(context);
        initView();
    }

    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, because initView paints the digit labels with textColor.
        setAttributes(attrs);
        initView();
    }

    public KeyBoardPIN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        initView();
    }

    private void setAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled once the color is read, so it is not kept past this call.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KeyBoardPIN);
            if (a.hasValue(R.styleable.KeyBoardPIN_textColorExt)) {
                textColor = a.getColor(R.styleable.KeyBoardPIN_textColorExt, ContextCompat.getColor(getContext(), R.color.app_lock_blue));
            }
            a.recycle();
        }
    }

    public void setKeyBoardPINListener(KeyBoardPINListener keyBoardPINListener) {
        this.keyBoardPINListener = keyBoardPINListener;
    }

    private void initView() {
        mainApplication = (MainApplication) getContext().getApplicationContext();
        // Inflated without a root and then added with explicit params: full width, content height,
        // centered in this layout.
        View v = inflate(getContext(), R.layout.view_keyboard_pin, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(v, params);
        clAll = v.findViewById(R.id.view_keyboard_pin_all);

        // Every key shares this view as its listener, and getChar tells the keys apart by view id.
        v.findViewById(R.id.ll0).setOnClickListener(this);
        v.findViewById(R.id.ll1).setOnClickListener(this);
        v.findViewById(R.id.ll2).setOnClickListener(this);
        v.findViewById(R.id.ll3).setOnClickListener(this);
        v.findViewById(R.id.ll4).setOnClickListener(this);
        v.findViewById(R.id.ll5).setOnClickListener(this);
        v.findViewById(R.id.ll6).setOnClickListener(this);
        v.findViewById(R.id.ll7).setOnClickListener(this);
        v.findViewById(R.id.ll8).setOnClickListener(this);
        v.findViewById(R.id.ll9).setOnClickListener(this);

        ll1 = v.findViewById(R.id.ll1);
        ll2 = v.findViewById(R.id.ll2);
        ll3 = v.findViewById(R.id.ll3);
        ll4 = v.findViewById(R.id.ll4);
        ll5 = v.findViewById(R.id.ll5);
        ll6 = v.findViewById(R.id.ll6);
        ll7 = v.findViewById(R.id.ll7);
        ll8 = v.findViewById(R.id.ll8);
        ll9 = v.findViewById(R.id.ll9);
        // The zero key uses the id ll0 but is a RelativeLayout, so it is held in rl0.
        rl0 = v.findViewById(R.id.ll0);

        ivDot0 = v.findViewById(R.id.ivDot0);
        ivDot1 = v.findViewById(R.id.ivDot1);
        ivDot2 = v.findViewById(R.id.ivDot2);
        ivDot3 = v.findViewById(R.id.ivDot3);

        llDot = v.findViewById(R.id.view_keyboard_pin_llDot);

        // The digits take textColorExt (white without it), so the pad reads on light screens too.
        for (ViewGroup key : new ViewGroup[]{rl0, ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9}) {
            // Only direct TextView children of each key are recolored; text nested deeper keeps
            // its layout color.
            for (int i = 0; i < key.getChildCount(); i++) {
                if (key.getChildAt(i) instanceof TextView) {
                    ((TextView) key.getChildAt(i)).setTextColor(textColor);
                }
            }
        }


        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_new);
        // When a failure shake ends, the dots return to empty. resetDot(true) has already cleared
        // the PIN by then; digits typed during the shake are kept and their dots filled again.
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String typed = currentPIN;
                // resetDot(false) also empties currentPIN, so the typed value is saved before the
                // call and restored after it.
                resetDot(false);
                currentPIN = typed;
                // A fourth digit has already been reported when it was typed.
                if (typed.length() < 4)
                    initDot();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        post(new Runnable() {
            @Override
            public void run() {
                // Splits the width left after three key circles into eighths. For example, with a
                // 1080 px width and 240 px circles: (1080 - 720) / 8 = 45 px, truncated to an int.
                int gap = (int) ((mainApplication.getWidthPixels() - getContext().getResources().getDimension(R.dimen.size_circle_btn) * 3f) / 8f);

                // Only the 5, 8 and 0 keys get the gap as a top margin. The casts require their
                // parent to be a ConstraintLayout.
                ConstraintLayout.LayoutParams paramsLTOP5 = (ConstraintLayout.LayoutParams) ll5.getLayoutParams();
                paramsLTOP5.topMargin = gap;
                ll5.setLayoutParams(paramsLTOP5);

                ConstraintLayout.LayoutParams paramsLTOP8 = (ConstraintLayout.LayoutParams) ll8.getLayoutParams();
                paramsLTOP8.topMargin = gap;
                ll8.setLayoutParams(paramsLTOP8);

                ConstraintLayout.LayoutParams paramsLTOP0 = (ConstraintLayout.LayoutParams) rl0.getLayoutParams();
                paramsLTOP0.topMargin = gap;
                rl0.setLayoutParams(paramsLTOP0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An unknown id maps to "", which leaves the PIN unchanged, though the dots are still
        // redrawn.
        String value = getChar(v);
        currentPIN += value;
        initDot();
    }

    /**
     * Only fills dots, never empties them; going back to empty dots is left to resetDot(false).
     * Every call made while the PIN has four or more digits posts another onDone with the same
     * first four digits.
     */
    private void initDot() {
        if (currentPIN.length() > 0) {
            ivDot0.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);
            if (currentPIN.length() > 1) {
                ivDot1.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);
                if (currentPIN.length() > 2) {
                    ivDot2.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);
                    if (currentPIN.length() > 3) {
                        ivDot3.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small_fill);
                        // The 240 ms delay lets the fourth dot show before onDone runs. The length
                        // is checked again at run time, so a resetDot within that window cancels
                        // the report.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (keyBoardPINListener != null) {
                                    if (currentPIN.length() >= 4) {
                                        keyBoardPINListener.onDone(currentPIN.substring(0, 4));
                                    }
                                }
                            }
                        }, 240);
                    }
                }
            }
        }
    }


    /**
     * With fail true, the PIN is cleared at once, but the dots stay filled until the shake ends
     * and its listener empties them.
     */
    public void resetDot(boolean fail) {
        if (fail) {
            llDot.startAnimation(shakeAnimation);
        } else {
            ivDot0.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
            ivDot1.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
            ivDot2.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
            ivDot3.setImageResource(R.drawable.keyboard_passcode_bg_iv_dot_small);
        }
        currentPIN = "";
    }

    /**
     * Maps a key's view id to its digit; any other id gives "".
     */
    private String getChar(View view) {
        int id = view.getId();
        String value;
        if (id == R.id.ll0) {
            value = "0";
        } else if (id == R.id.ll1) {
            value = "1";
        } else if (id == R.id.ll2) {
            value = "2";
        } else if (id == R.id.ll3) {
            value = "3";
        } else if (id == R.id.ll4) {
            value = "4";
        } else if (id == R.id.ll5) {
            value = "5";
        } else if (id == R.id.ll6) {
            value = "6";
        } else if (id == R.id.ll7) {
            value = "7";
        } else if (id == R.id.ll8) {
            value = "8";
        } else if (id == R.id.ll9) {
            value = "9";
        } else {
            value = "";
        }
        return value;
    }
}
