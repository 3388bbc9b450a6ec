package com.welrovan.ios.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.interfaces.DesktopCallback;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.viewutil.ItemViewFactory;

/**
 * An open folder: a panel in the middle of the screen with the folder's name and its apps in rows
 * of four. Tapping an app launches it; dragging one out takes it out of the folder (the folder
 * then closes).
 */
public class FolderPopup implements DesktopCallback {
    private static final int COLUMNS = 4;
    private static PopupWindow openPopup;
    private final AppItemView groupView;
    private final Item group;
    private PopupWindow popupWindow;

    /** The folder shown by groupView. */
    public FolderPopup(AppItemView groupView) {
        this.groupView = groupView;
        this.group = (Item) groupView.getTag();
    }

    /** Opens the panel over the window of the folder's view. */
    public void show() {
        Context context = groupView.getContext();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        int cellWidth = width / COLUMNS;
        int rows = (group.getGroupItems().size() + COLUMNS - 1) / COLUMNS;
        int iconSize = Setup.appSettings().getIconSize();

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = cellWidth / 6;
        panel.setPadding(0, padding, 0, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(200, 40, 40, 40));
        background.setCornerRadius(cellWidth / 3f);
        panel.setBackground(background);

        TextView title = new TextView(context);
        title.setText(group.getLabel());
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        panel.addView(title);

        CellContainer grid = new CellContainer(context);
        grid.setGridSize(COLUMNS, Math.max(1, rows));
        for (int i = 0; i < group.getGroupItems().size(); i++) {
            Item item = group.getGroupItems().get(i);
            View view = item == null ? null : ItemViewFactory.getItemView(context, item, true, this, iconSize, Color.WHITE);
            if (view != null) {
                grid.addViewToGrid(view, i % COLUMNS, i / COLUMNS, 1, 1);
            }
        }
        panel.addView(grid, new LinearLayout.LayoutParams(width, (int) (cellWidth * 1.25f) * Math.max(1, rows)));

        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new GradientDrawable());
        popupWindow.setOutsideTouchable(true);
        closeFolder();
        popupWindow.showAtLocation(groupView, Gravity.CENTER, 0, 0);
        openPopup = popupWindow;
    }

    /** Closes the open folder, if any. */
    public static void closeFolder() {
        if (openPopup != null) {
            openPopup.dismiss();
            openPopup = null;
        }
    }

    /** An app is dragged out: the drag starts from its view, then the folder closes. */
    @Override
    public void onItemDrag(View view, Item item) {
        if (Home.launcher != null) {
            Home.launcher.startItemDrag(view, item, this);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /** The app landed elsewhere: it leaves the folder, which is saved and redrawn. */
    @Override
    public void removeItem(View view, Item item) {
        group.getGroupItems().remove(item);
        if (Home.launcher != null && groupView.getParent() instanceof CellContainer) {
            Home.launcher.updateGroup(group, groupView, (CellContainer) groupView.getParent());
        }
    }
}
