/*
 * Floating bottom bar drawn as a system overlay window and split into three touch zones, each
 * paired with a content view and a shadow view. Dragging a zone's content upward past a threshold
 * triggers an action. The middle zone goes to the home launcher. The outer zones perform back or
 * recents through the accessibility service, or ask OverlayService to request that permission when
 * the service's instance is null. Touch state lives in isMoving, the down coordinates and the
 * content and shadow being dragged; it is set on ACTION_DOWN and cleared when the spring-back
 * animation ends. addWindowManager puts the bar on screen, and destroy, which also runs on detach,
 * takes it off.
 */
package com.welrovan.ios.customview;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.BaseUtils;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.service.AccessibilityServiceExt;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;

public class HomeBarNew extends RelativeLayout implements View.OnTouchListener {
    /**
     * Left, middle and right zones; each RelativeLayout is a touch target, and its ivContent and
     * ivShadow views are the ones moved with the finger.
     */
    @BindView(R.id.view_home_bar_rl0)
    RelativeLayout rl0;
    @BindView(R.id.view_home_bar_rl0_ivContent)
    View ivContent0;
    @BindView(R.id.view_home_bar_rl0_ivShadow)
    View ivShadow0;
    @BindView(R.id.view_home_bar_rl1)
    RelativeLayout rl1;
    @BindView(R.id.view_home_bar_rl1_ivContent)
    View ivContent1;
    @BindView(R.id.view_home_bar_rl1_ivShadow)
    View ivShadow1;
    @BindView(R.id.view_home_bar_rl2)
    RelativeLayout rl2;
    @BindView(R.id.view_home_bar_rl2_ivContent)
    View ivContent2;
    @BindView(R.id.view_home_bar_rl2_ivShadow)
    View ivShadow2;
    /**
     * Kept in a field so that destroy and addWindowManager can use it; destroy sets it to null.
     */
    private WindowManager windowManager;
    /**
     * The content and shadow views of the zone touched last. The shadow is not assigned while
     * shadows are off, and each view is reset to null when its spring-back ends.
     */
    private View tmpContentView, tmpShadowView;
    /**
     * True from ACTION_DOWN until a swipe fires its action, so one drag triggers at most one
     * action.
     */
    private boolean isMoving = false;
    /**
     * Touch position at ACTION_DOWN in the touched zone's coordinates; translations are measured
     * from here.
     */
    private float downX = 0 , downY=0;
    public HomeBarNew(Context context) {
        super(context);
        initView();
    }

    public HomeBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        View view = inflate(getContext(), R.layout.view_home_bar, null);
        // WRAP_CONTENT height, so the window is only as tall as the bar layout.
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
        // With shadows off, every shadow view is GONE and ACTION_DOWN never picks one, so drags
        // move only the content view.
        if (!AppSettings.get().homeBarShadow()){
            this.ivShadow0.setVisibility(View.GONE);
            this.ivShadow1.setVisibility(View.GONE);
            this.ivShadow2.setVisibility(View.GONE);
        }
        // Style 2 keeps only the middle zone. The side views turn INVISIBLE, so they keep their
        // space in the layout; only rl1 listens for touches, and its weight becomes 4.
        if (AppSettings.get().getStyleHomeBar() == 2){
            this.ivContent0.setVisibility(View.INVISIBLE);
            this.ivContent2.setVisibility(View.INVISIBLE);
            this.ivShadow0.setVisibility(View.INVISIBLE);
            this.ivShadow2.setVisibility(View.INVISIBLE);
            this.rl1.setOnTouchListener(this);
            // Casting to LinearLayout parameters requires rl1's parent in view_home_bar to be a
            // LinearLayout; otherwise this throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl1.getLayoutParams();
            params.weight = 4;
            rl1.setLayoutParams(params);
        }else {
            // Other styles listen on all three zones, and onTouch tells them apart by view id.
            this.rl0.setOnTouchListener(this);
            this.rl1.setOnTouchListener(this);
            this.rl2.setOnTouchListener(this);
        }
        int type;
        // Apps may not use TYPE_PHONE from Android O onward, so the overlay type is chosen by SDK
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input going to the window beneath, while the bar still
        // receives touches.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                ,PixelFormat.TRANSLUCENT);
        param.gravity = Gravity.BOTTOM;
        // Stored on the view so that addWindowManager can pass them back through getLayoutParams
        // when it adds the window.
        setLayoutParams(param);
    }

    /**
     * Removes first, so repeated calls re-add the bar instead of failing as "already added". Both
     * failures are ignored. The window manager is reacquired if destroy cleared it.
     */
    public void addWindowManager(){
        if (windowManager == null)
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(this);
        }catch (Exception e){

        }
        try {
            windowManager.addView(this, getLayoutParams());
        }catch (Exception e){

        }
    }

    /**
     * Only alpha changes: the bar stays in its window and, at alpha 0, still receives touches and
     * can fire swipe actions.
     */
    public void gone(){
        setAlpha(0f);
    }

    /**
     * Undoes gone; nothing else about the window changes.
     */
    public void show(){
        setAlpha(1f);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true at the end for handled actions is what keeps ACTION_MOVE and ACTION_UP
        // arriving after ACTION_DOWN.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isMoving = true;
                downX = event.getX();
                downY = event.getY();
                // A spring-back still running from the last swipe finishes without its end
                // callback, which would otherwise clear the pill of this new swipe.
                if (tmpContentView != null)
                    tmpContentView.animate().setListener(null);
                if (tmpShadowView != null)
                    tmpShadowView.animate().setListener(null);
                // Zones are matched by id; any view that is neither rl0 nor rl1 falls to the
                // right-hand zone.
                if (v.getId() == rl0.getId()){
                    tmpContentView = ivContent0;
                    if (AppSettings.get().homeBarShadow())
                        tmpShadowView = ivShadow0;
                }else if (v.getId() == rl1.getId()){
                    tmpContentView = ivContent1;
                    if (AppSettings.get().homeBarShadow())
                        tmpShadowView = ivShadow1;
                }else {
                    tmpContentView = ivContent2;
                    if (AppSettings.get().homeBarShadow())
                        tmpShadowView = ivShadow2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a swipe has fired, the remaining moves of that gesture are ignored.
                if (!isMoving)
                    return false;
                // Null once a spring-back has finished, so a move without a fresh ACTION_DOWN does
                // nothing.
                if (tmpContentView == null)
                    return false;
                // The content and shadow follow the finger on both axes, offset by how far it has
                // moved since ACTION_DOWN.
                tmpContentView.setTranslationX(event.getX() - downX);
                tmpContentView.setTranslationY(event.getY() - downY);
                if (tmpShadowView != null) {
                    tmpShadowView.setTranslationX(event.getX() - downX);
                    tmpShadowView.setTranslationY(event.getY() - downY);
                }
                // Fires once the content view is dragged up further than seven times the
                // home_bar_margin_bottom_top dimension, which is first truncated to whole pixels.
                // For example, a dimension of 6.5 px becomes 6, so the threshold is -42 and a drag
                // of 43 px upward triggers.
                if (tmpContentView.getTranslationY() < -7*(int) getResources().getDimension(R.dimen.home_bar_margin_bottom_top)){
                    if (Home.launcher != null)
                        ((Home)Home.launcher).goneSwipeHelp();
                    if (AppSettings.get().homeBarVibrate())
                        BaseUtils.vibrate(getContext(), 100);
                    // The action is chosen by which content view is being dragged: the left one,
                    // the middle one, or otherwise the right one.
                    if (tmpContentView.getId() == ivContent0.getId()){
                        if (AccessibilityServiceExt.instance != null) {
                            // Style 0 maps the left zone to recents and the right zone to back;
                            // other styles reverse them.
                            if (AppSettings.get().getStyleHomeBar() == 0){
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                            }else{
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                            }
                            // After a global action, the overlay service's control and
                            // notification centers are hidden if they exist.
                            if (OverlayService.overlayService != null){
                                if (OverlayService.overlayService.controlCenter != null)
                                    OverlayService.overlayService.controlCenter.visibleOrGone(false);
                                if (OverlayService.overlayService.notificationCenter != null)
                                    OverlayService.overlayService.notificationCenter.visibleOrGone(false);
                            }
                        }else {
                            // Without the accessibility service no global action is possible, so
                            // OverlayService is asked to show a permission request instead, with
                            // style 3, the value for which DialogText shows its disable button.
                            Intent i = new Intent(getContext(), OverlayService.class);
                            i.setAction(OverlayService.ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
                            i.putExtra("title", getContext().getString(R.string.request_permission_title));
                            i.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", "X Home Bar"));
                            i.putExtra("style", 3);
                            getContext().startService(i);
                        }
                    }
                    else if (tmpContentView.getId() == ivContent1.getId()){
                        // The middle zone works without accessibility and only starts the home
                        // launcher.
                        BaseUtils.startHomeLauncher(getContext());
                    }else{
                        if (AccessibilityServiceExt.instance != null) {
                            if (AppSettings.get().getStyleHomeBar() == 0){
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                            }else{
                                AccessibilityServiceExt.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                            }
                            if (OverlayService.overlayService != null){
                                if (OverlayService.overlayService.controlCenter != null)
                                    OverlayService.overlayService.controlCenter.visibleOrGone(false);
                                if (OverlayService.overlayService.notificationCenter != null)
                                    OverlayService.overlayService.notificationCenter.visibleOrGone(false);
                            }
                        }else {
                            Intent i = new Intent(getContext(), OverlayService.class);
                            i.setAction(OverlayService.ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
                            i.putExtra("title", getContext().getString(R.string.request_permission_title));
                            i.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", "X Home Bar"));
                            i.putExtra("style", 3);
                            getContext().startService(i);
                        }
                    }
                    // Cleared before the spring-back, so the ACTION_UP of this gesture returns
                    // early and does not start a second animation.
                    isMoving = false;
                    // Animates the content back to its resting place; the end callback clears
                    // tmpContentView, so later moves are ignored until the next ACTION_DOWN.
                    tmpContentView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tmpContentView = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                    if (tmpShadowView != null)
                        tmpShadowView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                tmpShadowView = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture whose swipe has already fired has nothing left to undo.
                if (!isMoving)
                    return false;
                // Lifting or cancelling before the threshold springs the content and shadow back
                // without any action.
                if (tmpContentView != null)
                tmpContentView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tmpContentView = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                if (tmpShadowView != null)
                    tmpShadowView.animate().translationX(0).translationY(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tmpShadowView = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window always runs destroy, so taking the bar off screen by any path
        // also clears windowManager.
        destroy();
    }

    /**
     * Runs on detach as well. The window manager is reacquired if an earlier call cleared it. Only
     * a bar still in its window is removed: a removal has already cleared the parent, so the detach
     * that follows it, or a re-add, removes nothing a second time.
     */
    public void destroy(){
        if (windowManager == null)
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (getParent() != null)
            windowManager.removeView(this);
        windowManager = null;
    }
}
