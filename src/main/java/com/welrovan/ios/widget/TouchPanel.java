/*
 * Builds a full-screen overlay window that holds a grid of system shortcuts and a second grid of
 * eight favourite-app slots, and shows or hides it on request. The constructor inflates the
 * layout, binds the views and adds the window once, GONE. After that, show and gone only toggle
 * visibility and animate scale and alpha, and they post EventBus messages that hide or bring back
 * the floating button. Slot contents live in AppSettings as flattened component strings: component
 * reads them, and refreshApps redraws the slots whenever the favourites grid opens or edit mode
 * changes. A shared editMode flag decides whether a slot tap launches an app, opens the chooser or
 * only leaves edit mode, and whether the delete badges show.
 */
package com.welrovan.ios.widget;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.EventBusEventItem;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.activity.settings.TouchChooseAppActivity;
import com.welrovan.ios.core.util.Tool;
import com.welrovan.ios.customview.OverlayPanel;
import com.welrovan.ios.service.AccessibilityServiceExt;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * The AssistiveTouch panel opened by the TouchButton: Notification Center, Recents, Control
 * Center, Home, Settings and Favourites (eight app slots, filled in TouchChooseAppActivity). It is
 * a full-screen overlay window it adds itself, GONE until OverlayService calls show(); while it is
 * shown the touch button is hidden.
 */
public class TouchPanel extends RelativeLayout {
    @BindView(R.id.touch_panel_all)
    RelativeLayout rlAll;
    @BindView(R.id.touch_panel_content)
    ConstraintLayout clContent;
    @BindView(R.id.touch_panel_notification)
    TouchPanelChild childNotification;
    @BindView(R.id.touch_panel_recent)
    TouchPanelChild childRecent;
    @BindView(R.id.touch_panel_control_center)
    TouchPanelChild childControlCenter;
    @BindView(R.id.touch_panel_home)
    TouchPanelChild childHome;
    @BindView(R.id.touch_panel_settings)
    TouchPanelChild childSettings;
    @BindView(R.id.touch_panel_favorite)
    TouchPanelChild childFavorite;
    @BindView(R.id.touch_panel_apps)
    ConstraintLayout clApps;
    @BindView(R.id.touch_panel_apps_ivBack)
    ImageView ivBack;
    @BindView(R.id.touch_panel_apps_iv0)
    ImageView child0;
    @BindView(R.id.touch_panel_apps_iv1)
    ImageView child1;
    @BindView(R.id.touch_panel_apps_iv2)
    ImageView child2;
    @BindView(R.id.touch_panel_apps_iv3)
    ImageView child3;
    @BindView(R.id.touch_panel_apps_iv4)
    ImageView child4;
    @BindView(R.id.touch_panel_apps_iv5)
    ImageView child5;
    @BindView(R.id.touch_panel_apps_iv6)
    ImageView child6;
    @BindView(R.id.touch_panel_apps_iv7)
    ImageView child7;
    @BindView(R.id.touch_panel_apps_delete0)
    ImageView delete0;
    @BindView(R.id.touch_panel_apps_delete1)
    ImageView delete1;
    @BindView(R.id.touch_panel_apps_delete2)
    ImageView delete2;
    @BindView(R.id.touch_panel_apps_delete3)
    ImageView delete3;
    @BindView(R.id.touch_panel_apps_delete4)
    ImageView delete4;
    @BindView(R.id.touch_panel_apps_delete5)
    ImageView delete5;
    @BindView(R.id.touch_panel_apps_delete6)
    ImageView delete6;
    @BindView(R.id.touch_panel_apps_delete7)
    ImageView delete7;

    /**
     * Kept so that destroy removes the same window the constructor added.
     */
    private WindowManager windowManager;
    /**
     * Index i of slots and of deletes is favourite slot i in AppSettings. Both arrays are built in
     * slot order 0 to 7, so the loops in initListener and refreshApps pair each icon with its
     * badge.
     */
    private ImageView[] slots;
    private ImageView[] deletes;
    /** Set by a long press on a filled slot: the delete badges show. */
    private boolean editMode = false;

    /** Inflates and binds the panel, then adds its window, GONE until shown. */
    public TouchPanel(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated without a parent, so its root's own layout params are dropped;
        // addView then gives it MATCH_PARENT in both directions.
        View view = inflate(getContext(), R.layout.touch_panel, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding must come before the arrays below are built, because the bound fields are null
        // until then.
        ButterKnife.bind(this, view);
        slots = new ImageView[]{child0, child1, child2, child3, child4, child5, child6, child7};
        deletes = new ImageView[]{delete0, delete1, delete2, delete3, delete4, delete5, delete6, delete7};
        initListener();

        // From Android O apps may add overlays only as TYPE_APPLICATION_OVERLAY; older versions
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Full screen so a tap outside the grid closes it; focusable so BACK closes it too.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // From Android P the window may extend under a display cutout on the short edges, so the
        // backdrop reaches those edges too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setLayoutParams(params);
        // The view is hidden before it is added, so the window exists from construction but shows
        // nothing until show is called.
        setVisibility(GONE);
        try {
            windowManager.addView(this, params);
        } catch (Exception ignored) {
        }
    }

    /** Wires the rows, the favourites page, its slots and their delete badges. */
    private void initListener() {
        // The outermost layout acts as the backdrop: a tap that reaches it closes the panel with
        // the zoom-out.
        rlAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(true);
            }
        });
        // Taps on the empty part of the grids must not reach the closing backdrop.
        clContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A tap on an empty part of the favourites grid leaves edit mode instead of closing the
        // panel.
        clApps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(false);
            }
        });
        // Both pull-down rows go through openPanel; while OverlayService.overlayService is null, a
        // null panel is passed and the system action is used instead.
        childNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPanel(OverlayService.overlayService == null ? null : OverlayService.overlayService.notificationCenter,
                        AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
            }
        });
        childControlCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPanel(OverlayService.overlayService == null ? null : OverlayService.overlayService.controlCenter,
                        AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
            }
        });
        // Each row that leaves the panel hides it at once, without the zoom-out, before running
        // its action.
        childRecent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(false);
                globalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
            }
        });
        childHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(false);
                BaseUtils.startHomeLauncher(getContext());
            }
        });
        childSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(false);
                Intent intent = new Intent(getContext(), SettingsActivityNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        // refreshApps runs before the grids switch, so the icons, and any slot whose app is gone,
        // are current each time this page opens.
        childFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshApps();
                clContent.setVisibility(GONE);
                clApps.setVisibility(VISIBLE);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(false);
                clApps.setVisibility(GONE);
                clContent.setVisibility(VISIBLE);
            }
        });
        // index is copied into a final local so that each anonymous listener keeps its own slot
        // number.
        for (int i = 0; i < slots.length; i++) {
            final int index = i;
            slots[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSlot(index);
                }
            });
            slots[i].setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false on an empty slot leaves the long press unhandled, so on
                    // release the view still performs its click and opens the chooser.
                    if (TextUtils.isEmpty(AppSettings.get().touchFavoriteApp(index))) {
                        return false;
                    }
                    setEditMode(true);
                    return true;
                }
            });
            deletes[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty string is what component reads as an empty slot. editMode stays on,
                    // and refreshApps hides this slot's badge because the slot no longer has an
                    // icon.
                    AppSettings.get().touchFavoriteApp(index, "");
                    refreshApps();
                }
            });
        }
    }

    /**
     * Opens one of the pull-down panels; when it is not built (switched off), the system shade
     * through the accessibility service instead.
     */
    private void openPanel(OverlayPanel panel, int fallbackAction) {
        // The panel closes without animation before the other panel or the system shade opens;
        // gone returns at once if the panel is already hidden.
        gone(false);
        if (panel != null) {
            panel.visibleOrGone(true);
        } else {
            globalAction(fallbackAction);
        }
    }

    /**
     * Runs a system action through the accessibility service, or asks OverlayService for the
     * accessibility prompt (style 2) while the service is off.
     */
    private void globalAction(int action) {
        // When the accessibility service instance is present, the action runs directly and nothing
        // else happens.
        if (AccessibilityServiceExt.instance != null) {
            AccessibilityServiceExt.instance.performGlobalAction(action);
            return;
        }
        // Otherwise OverlayService receives a request with a title, a message and style 2; the
        // message has its xxxxxx placeholder replaced by the feature-name string.
        Intent i = new Intent(getContext(), OverlayService.class);
        i.setAction(OverlayService.ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
        i.putExtra("title", getContext().getString(R.string.request_permission_title));
        i.putExtra("msg", getContext().getString(R.string.accessibility_permission_msg).replace("xxxxxx", getContext().getString(R.string.touch_panel_feature_name)));
        i.putExtra("style", 2);
        getContext().startService(i);
    }

    /** A filled slot launches its app; an empty one opens the app chooser for that slot. */
    private void onClickSlot(int index) {
        // In edit mode any slot tap only leaves edit mode, so tapping dismisses the badges without
        // launching or choosing an app.
        if (editMode) {
            setEditMode(false);
            return;
        }
        ComponentName component = component(index);
        gone(false);
        // A null component covers both an empty setting and a string ComponentName cannot parse.
        // Either case opens TouchChooseAppActivity with EXTRA_POSITION set to this slot.
        if (component == null) {
            Intent intent = new Intent(getContext(), TouchChooseAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(TouchChooseAppActivity.EXTRA_POSITION, index);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A filled slot starts the app's launcher activity through Tool.startApp, which
            // AppLockTest shows sends a locked app to AppLockPassActivity first.
            Tool.startApp(getContext(), intent);
        }
    }

    /** The favourite app of a slot, or null when empty. */
    private ComponentName component(int index) {
        String value = AppSettings.get().touchFavoriteApp(index);
        // unflattenFromString expects the package/class form and returns null when there is no
        // slash, so a malformed value also counts as an empty slot.
        return TextUtils.isEmpty(value) ? null : ComponentName.unflattenFromString(value);
    }

    /**
     * Shows each slot's app icon, or the "add" sign for an empty slot. A slot whose app was
     * uninstalled is emptied.
     */
    private void refreshApps() {
        PackageManager pm = getContext().getPackageManager();
        for (int i = 0; i < slots.length; i++) {
            ComponentName component = component(i);
            Drawable icon = null;
            // A component whose icon lookup throws, such as an app no longer installed, is cleared
            // from the settings, so the slot stays empty from then on. In both cases the add sign
            // is shown.
            if (component != null) {
                try {
                    icon = pm.getActivityIcon(component);
                } catch (Exception e) {
                    AppSettings.get().touchFavoriteApp(i, "");
                }
            }
            if (icon != null) {
                slots[i].setImageDrawable(icon);
            } else {
                slots[i].setImageResource(R.drawable.touch_panel_ic_add);
            }
            // A badge shows only in edit mode and only for a slot with an icon. For example, with
            // editMode true a slot holding an installed app gets VISIBLE, while an empty one gets
            // GONE.
            deletes[i].setVisibility(editMode && icon != null ? VISIBLE : GONE);
        }
    }

    /** Shows or hides the delete badges of filled slots. */
    private void setEditMode(boolean editMode) {
        // Every change redraws all eight slots, since badge visibility is set only in refreshApps.
        this.editMode = editMode;
        refreshApps();
    }

    /**
     * Opens the panel on its main grid (zooming in when animate) and hides the touch button.
     */
    public void show(boolean animate) {
        // Each show starts out of edit mode on the main grid, whichever page was left open.
        editMode = false;
        refreshApps();
        clContent.setVisibility(VISIBLE);
        clApps.setVisibility(GONE);
        // Cancelling first stops a pending zoom-out from gone. A ViewPropertyAnimator runs its end
        // action only when the animation ends normally, so that hideNow will not hide the panel
        // just shown.
        clContent.animate().cancel();
        rlAll.animate().cancel();
        setVisibility(VISIBLE);
        // The animated open starts the grid at 30% scale with the backdrop transparent, then
        // brings both to full over 200 ms.
        if (animate) {
            clContent.setScaleX(0.3f);
            clContent.setScaleY(0.3f);
            rlAll.setAlpha(0f);
            clContent.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            rlAll.animate().alpha(1f).setDuration(200).start();
        } else {
            clContent.setScaleX(1f);
            clContent.setScaleY(1f);
            rlAll.setAlpha(1f);
        }
        EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_button"));
    }

    /** Closes the panel (zooming out when animate) and brings the touch button back. */
    public void gone(boolean animate) {
        // When the panel is already hidden the method returns, so repeated closes post no extra
        // show-button events.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Only the grid on screen zooms out: the favourites page if it is visible, otherwise the
        // main grid.
        View shown = clApps.getVisibility() == VISIBLE ? clApps : clContent;
        if (animate) {
            shown.animate().scaleX(0.3f).scaleY(0.3f).setDuration(200).start();
            // hideNow runs as the end action of the 200 ms backdrop fade.
            rlAll.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    hideNow();
                }
            }).start();
        } else {
            hideNow();
        }
    }

    /** Hides the window at once, restores the zoom state and brings the touch button back. */
    private void hideNow() {
        // Cancelling stops an unfinished zoom-out from writing scale or alpha after the resets
        // below, and drops its pending end action.
        clContent.animate().cancel();
        clApps.animate().cancel();
        rlAll.animate().cancel();
        setVisibility(GONE);
        // Both grids return to full scale and the backdrop to full alpha, so a later show(false)
        // appears at normal size.
        clContent.setScaleX(1f);
        clContent.setScaleY(1f);
        clApps.setScaleX(1f);
        clApps.setScaleY(1f);
        rlAll.setAlpha(1f);
        EventBus.getDefault().post(new EventBusEventItem("action_show_touch_button"));
    }

    /** BACK closes the panel. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of BACK are consumed, and the panel closes only on
        // ACTION_UP, so one press closes it once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                gone(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Removes the panel's window (OverlayService hides it first). */
    public void destroy() {
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
    }
}
