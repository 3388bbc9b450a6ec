package com.welrovan.ios.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welrovan.ios.core.R;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;

/**
 * The quick menu of a long-pressed app: open it, edit its label and icon, show its system info
 * page, or uninstall it. The menu performs the action itself and then tells the listener, whose
 * callers only tidy up their own panels. One menu is open at a time.
 */
public class PopupWindowExt {
    /** Told after each action of the menu. */
    public interface PopupWindowExtListener {
        void onClickLaunch();

        void onClickEdit(Item item);

        void onClickInfor();

        void onClickUnistall();
    }

    private static PopupWindow popupWindow;

    /**
     * Opens the menu for the item under (or above, when there is no room) the anchor. showEdit
     * offers the Edit row. The listener may be null.
     */
    public static void showPopupWindow(final Activity activity, View anchor, final Item item, final PopupWindowExtListener listener, boolean showEdit) {
        closeMenu();
        View content = LayoutInflater.from(activity).inflate(R.layout.view_popup_window_ext, null);
        content.findViewById(R.id.view_popup_window_ext_edit).setVisibility(showEdit ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.view_popup_window_ext_launch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                Tool.startApp(activity, item.getIntent());
                if (listener != null) listener.onClickLaunch();
            }
        });
        content.findViewById(R.id.view_popup_window_ext_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (Home.launcher != null) {
                    Home.launcher.editItem(item);
                } else {
                    Setup.eventHandler().showEditDialog(activity, item, null);
                }
                if (listener != null) listener.onClickEdit(item);
            }
        });
        content.findViewById(R.id.view_popup_window_ext_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + item.getPackageName())));
                if (listener != null) listener.onClickInfor();
            }
        });
        content.findViewById(R.id.view_popup_window_ext_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                start(activity, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPackageName())));
                if (listener != null) listener.onClickUnistall();
            }
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
    }

    /** Dismisses the open menu, if any. */
    public static void closeMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
