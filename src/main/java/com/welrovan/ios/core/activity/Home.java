package com.welrovan.ios.core.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bestlauncher.base.BaseApplication;
import com.bestlauncher.base.dao.BaseConfig;
import com.welrovan.ios.core.R;
import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.interfaces.AppDeleteListener;
import com.welrovan.ios.core.interfaces.AppUpdateListener;
import com.welrovan.ios.core.interfaces.DesktopCallback;
import com.welrovan.ios.core.interfaces.DialogListener;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.PopupWindowExt;
import com.welrovan.ios.core.widget.AppItemView;
import com.welrovan.ios.core.widget.CellContainer;
import com.welrovan.ios.core.widget.Desktop;
import com.welrovan.ios.core.widget.DesktopOptionView;
import com.welrovan.ios.core.widget.Dock;
import com.welrovan.ios.core.widget.FolderPopup;
import com.welrovan.ios.core.widget.PagerIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The launcher activity's core: it registers the app's services (initStaticHelper), shows the
 * desktop pages and the dock built from the stored layout (laying the installed apps out on the
 * first start), keeps them in step with installed and removed apps, and runs edit mode: dragging
 * items between cells, pages, folders and the dock, and dropping them on Remove or Uninstall.
 */
public abstract class Home extends AppCompatActivity implements View.OnDragListener {
    /** The running launcher, null when there is none. */
    public static Home launcher;
    /** How many Home-button presses (new intents) of one run lead to the rate prompt. */
    private static final int RATE_AFTER_HOME_PRESSES = 5;
    private static int homePresses;
    private boolean promoShown;

    public Desktop desktop;
    public Dock dock;
    protected PagerIndicator desktopIndicator;
    protected DesktopOptionView desktopEditOptionView;
    protected Setup.DataManager db;
    protected BaseApplication baseApplication;
    protected Activity activity;
    protected ImageView ivBlur;
    private View dropBar;
    private View dropRemove;
    private View dropUninstall;

    private boolean desktopLoaded;
    private Item dragItem;
    private View dragView;
    private DesktopCallback dragSource;
    private long lastPageFlip;

    private final AppUpdateListener<App> appUpdateListener = new AppUpdateListener<App>() {
        @Override
        public boolean onAppUpdated(final List<App> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncApps(list);
                }
            });
            return true;
        }
    };
    private final AppDeleteListener<App> appDeleteListener = new AppDeleteListener<App>() {
        @Override
        public boolean onAppDeleted(List<App> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncApps(new ArrayList<App>());
                }
            });
            return true;
        }
    };

    /** Registers the app's Setup implementation (Setup.init). Everything else relies on it. */
    protected abstract void initStaticHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = this;
        activity = this;
        baseApplication = getApplication() instanceof BaseApplication ? (BaseApplication) getApplication() : null;
        initStaticHelper();
        db = Setup.dataManager();
        setContentView(R.layout.activity_home);
        bindViews();
        initAppManager();
        initSettings();
        initViews();
    }

    @Override
    protected void onDestroy() {
        unbindViews();
        if (launcher == this) {
            launcher = null;
        }
        super.onDestroy();
    }

    /** Finds the core views of the layout. */
    protected void bindViews() {
        desktop = findViewById(R.id.activity_home_desktop);
        dock = findViewById(R.id.activity_home_dock);
        desktopIndicator = findViewById(R.id.activity_home_desktopIndicator);
        desktopEditOptionView = findViewById(R.id.activity_home_desktopEditOptionView);
        ivBlur = findViewById(R.id.activity_home_ivBlur);
        dropBar = findViewById(R.id.activity_home_dropBar);
        dropRemove = findViewById(R.id.activity_home_dropBar_remove);
        dropUninstall = findViewById(R.id.activity_home_dropBar_uninstall);
    }

    /** Stops listening to the app list and to the views. */
    protected void unbindViews() {
        @SuppressWarnings("unchecked")
        Setup.AppLoader<App> loader = (Setup.AppLoader<App>) Setup.appLoader();
        loader.removeUpdateListener(appUpdateListener);
        loader.removeDeleteListener(appDeleteListener);
        if (dock != null) {
            dock.setDockListener(null);
            dock.setSwipeListener(null);
        }
        if (desktop != null) {
            desktop.setSwipeListener(null);
        }
    }

    /** Listens to the app list, so the desktop follows installs and removals. */
    @SuppressWarnings("unchecked")
    protected void initAppManager() {
        Setup.AppLoader<App> loader = (Setup.AppLoader<App>) Setup.appLoader();
        loader.addUpdateListener(appUpdateListener);
        loader.addDeleteListener(appDeleteListener);
    }

    /** Applies the settings the views do not read themselves: page effect and full screen. */
    protected void initSettings() {
        desktop.applyTransformer();
        fullScreen();
    }

    /**
     * Wires the indicator, edit mode and drag targets, then loads the layout once the activity is
     * up (so the dock's DockListener, set after this, hears when the loading is done).
     */
    protected void initViews() {
        desktopIndicator.setViewPager(desktop);
        desktopEditOptionView.setVisibility(View.GONE);
        dock.setOnDragListener(this);
        dropRemove.setOnDragListener(this);
        dropUninstall.setOnDragListener(this);
        desktop.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && desktop != null) {
                    loadLayout();
                }
            }
        });
    }

    /**
     * Builds the desktop and the dock from the stored layout. On the first start (nothing
     * stored) the default apps go to the dock; then every installed app not yet stored is placed
     * in the first free cell, which lays out all apps on the first start and adds the ones
     * installed while the launcher was not running.
     */
    private void loadLayout() {
        if (db.getAllItems().isEmpty()) {
            layoutDock();
        }
        desktop.initDesktop(this);
        addMissingApps(new ArrayList<App>(Setup.appLoader().getApps()));
        desktopLoaded = true;
        dock.initDock();
    }

    /** First start: the installed default apps, in Definitions order, fill the dock. */
    private void layoutDock() {
        List<? extends App> apps = Setup.appLoader().getApps();
        int x = 0;
        for (String packageName : Definitions.packageNameDefaultApps) {
            for (App app : apps) {
                if (x < Setup.appSettings().getDockSize() && app.getPackageName().equals(packageName)) {
                    Item item = Item.newAppItem(app);
                    item.setX(x++);
                    db.saveItem(item, 0, Item.Container.DOCK);
                    break;
                }
            }
        }
    }

    /** Places every app that has no stored item yet (hidden or removed ones have one). */
    private void addMissingApps(List<App> apps) {
        List<Item> stored = db.getAllItems();
        for (App app : apps) {
            boolean known = false;
            for (Item item : stored) {
                if (item.getPackageName().equals(app.getPackageName()) && item.getClassName().equals(app.getClassName())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                addToDesktop(Item.newAppItem(app));
            }
        }
    }

    /** Stores the item in the first free cell of the desktop (a new page when all are full). */
    private void addToDesktop(Item item) {
        List<CellContainer> pages = desktop.getPages();
        for (int i = 0; i <= pages.size(); i++) {
            CellContainer page = i < pages.size() ? pages.get(i) : desktop.addPage();
            int[] cell = page.findFreeCell();
            if (cell != null) {
                item.setX(cell[0]);
                item.setY(cell[1]);
                db.saveItem(item, i, Item.Container.DESKTOP);
                desktop.addItem(page, item);
                return;
            }
        }
    }

    /** Follows the app list: items of apps no longer installed go, new apps are placed. */
    private void syncApps(List<App> apps) {
        if (!desktopLoaded || desktop == null) {
            return;
        }
        List<CellContainer> containers = desktop.getPages();
        containers.add(dock);
        for (CellContainer cc : containers) {
            for (View view : cc.getAllCells()) {
                Item item = (Item) view.getTag();
                if (item.getType() == Item.Type.APP && Setup.appLoader().findItemApp(item) == null) {
                    cc.removeView(view);
                    db.deleteItem(item, true);
                } else if (item.getType() == Item.Type.GROUP) {
                    boolean changed = false;
                    for (Iterator<Item> it = item.getGroupItems().iterator(); it.hasNext(); ) {
                        Item groupItem = it.next();
                        if (groupItem.getType() == Item.Type.APP && Setup.appLoader().findItemApp(groupItem) == null) {
                            it.remove();
                            db.deleteItem(groupItem, true);
                            changed = true;
                        }
                    }
                    if (changed) {
                        updateGroup(item, view, cc);
                    }
                }
            }
        }
        addMissingApps(apps);
    }

    /**
     * Stores a folder whose apps changed and redraws it in its cell: a folder left with one app
     * becomes that app, an empty one goes.
     */
    public void updateGroup(Item group, View groupView, CellContainer cc) {
        cc.removeView(groupView);
        Item.Container container = cc == dock ? Item.Container.DOCK : Item.Container.DESKTOP;
        List<Item> items = group.getGroupItems();
        if (items.size() == 1) {
            Item last = items.remove(0);
            db.deleteItem(group, false);
            last.setX(group.getX());
            last.setY(group.getY());
            db.saveItem(last, group.getPage(), container);
            placeItem(cc, last);
        } else if (items.isEmpty()) {
            db.deleteItem(group, true);
        } else {
            db.saveItem(group);
            placeItem(cc, group);
        }
    }

    /** Adds the item's view at its cell of the page or dock. */
    private void placeItem(CellContainer cc, Item item) {
        if (cc == dock) {
            dock.addItem(item);
        } else {
            desktop.addItem(cc, item);
        }
    }

    /**
     * Starts dragging an item view out of its container (edit mode on). The platform drag carries
     * the Item as local state and its intent as clip data; the view stays in its cell, hidden,
     * until the drop lands somewhere.
     */
    public void startItemDrag(View view, Item item, DesktopCallback source) {
        desktop.enterDesktopEditMode();
        dragItem = item;
        dragView = view;
        dragSource = source;
        dropBar.setVisibility(View.VISIBLE);
        ClipData clip = ClipData.newIntent(item.getLabel(), item.getIntent() != null ? item.getIntent() : new Intent());
        if (ViewCompat.startDragAndDrop(view, clip, new View.DragShadowBuilder(view), item, 0)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            finishDrag();
        }
    }

    /** Drop handling of the pages, the dock and the Remove / Uninstall targets. */
    @Override
    public boolean onDrag(View target, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return event.getLocalState() instanceof Item;
            case DragEvent.ACTION_DRAG_ENTERED:
                target.setAlpha(target == dropRemove || target == dropUninstall ? 0.5f : 1f);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                target.setAlpha(1f);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (target != dock && target instanceof CellContainer) {
                    flipPage(target, event.getX());
                }
                return true;
            case DragEvent.ACTION_DROP:
                return dragItem != null && drop(target, event);
            case DragEvent.ACTION_DRAG_ENDED:
                target.setAlpha(1f);
                finishDrag();
                return true;
        }
        return false;
    }

    /**
     * Lands the dragged item. On Remove it leaves the layout (kept hidden, so it is not placed
     * again); on Uninstall the app's uninstall is offered; on a free cell it moves there; on an app
     * the two make a folder; on a folder it joins it.
     */
    private boolean drop(View target, DragEvent event) {
        Item item = dragItem;
        if (target == dropUninstall) {
            Setup.eventHandler().showDeletePackageDialog(this, event);
            return true;
        }
        if (target == dropRemove) {
            dragSource.removeItem(dragView, item);
            db.saveItem(item, Definitions.ItemState.Hidden.ordinal());
            return true;
        }
        CellContainer cc = (CellContainer) target;
        int[] cell = cc.pointToCell(event.getX(), event.getY());
        View occupant = cc.getViewAt(cell[0], cell[1]);
        Item.Container container = cc == dock ? Item.Container.DOCK : Item.Container.DESKTOP;
        int page = cc == dock ? 0 : desktop.getPages().indexOf(cc);
        if (occupant == null || occupant == dragView) {
            dragSource.removeItem(dragView, item);
            item.setX(cell[0]);
            item.setY(cell[1]);
            db.saveItem(item, page, container);
            placeItem(cc, item);
            return true;
        }
        Item other = (Item) occupant.getTag();
        if (item.getType() == Item.Type.GROUP || other.getGroupItems().contains(item)) {
            return false;
        }
        Item group = other;
        if (other.getType() != Item.Type.GROUP) {
            group = Item.newGroupItem();
            group.setLabel(getString(R.string.home_folder_name));
            group.setX(other.getX());
            group.setY(other.getY());
            group.getGroupItems().add(other);
        }
        dragSource.removeItem(dragView, item);
        group.getGroupItems().add(item);
        cc.removeView(occupant);
        db.saveItem(group, page, container);
        placeItem(cc, group);
        return true;
    }

    /** While dragging at a page edge, turns the page (adding one after a non-empty last page). */
    private void flipPage(View page, float x) {
        long now = SystemClock.uptimeMillis();
        float edge = page.getWidth() * 0.08f;
        int current = desktop.getCurrentItem();
        if (now - lastPageFlip < 800 || (x > edge && x < page.getWidth() - edge)) {
            return;
        }
        if (x <= edge && current > 0) {
            desktop.setCurrentItem(current - 1, true);
        } else if (x >= page.getWidth() - edge) {
            if (current == desktop.getPages().size() - 1) {
                if (desktop.isCurrentPageEmpty()) {
                    return;
                }
                desktop.addPage();
            }
            desktop.setCurrentItem(current + 1, true);
        }
        lastPageFlip = now;
    }

    /** After a drag: the view shows again where it stayed, the targets hide. */
    private void finishDrag() {
        if (dragView != null && dragView.getParent() != null) {
            dragView.setVisibility(View.VISIBLE);
        }
        dragItem = null;
        dragView = null;
        dragSource = null;
        dropBar.setVisibility(View.GONE);
    }

    /** Told by the desktop when edit mode starts or ends: dock jiggle and the option bar. */
    public void onDesktopEditMode(boolean editing) {
        for (View view : dock.getAllCells()) {
            ((AppItemView) view).setEditMode(editing);
        }
        desktopEditOptionView.setVisibility(editing ? View.VISIBLE : View.GONE);
        desktopEditOptionView.updateHomeIcon(Setup.appSettings().getDesktopPageCurrent() == desktop.getCurrentItem());
    }

    /** Opens the label and icon editor of the item; the new label is stored and shown. */
    public void editItem(final Item item) {
        Setup.eventHandler().showEditDialog(this, item, new DialogListener.OnEditDialogListener() {
            @Override
            public void onRename(String name) {
                item.setLabel(name);
                db.saveItem(item, 0);
                invalidateCurrent();
            }
        });
    }

    /** Redraws the items of the shown page and of the dock, so their badges are current. */
    public void invalidateCurrent() {
        List<View> views = new ArrayList<>();
        if (desktop != null && desktop.getCurrentPage() != null) {
            views.addAll(desktop.getCurrentPage().getAllCells());
        }
        if (dock != null) {
            views.addAll(dock.getAllCells());
        }
        for (View view : views) {
            if (view instanceof AppItemView) {
                ((AppItemView) view).updateBadge();
            }
        }
    }

    /** Hides the system bars when the full-screen setting is on. */
    public void fullScreen() {
        try {
            if (Setup.appSettings().isDesktopFullscreen()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception ignored) {
            // The window may already be gone when a service asks.
        }
    }

    /** Hides the soft keyboard. */
    public void hideKeyboard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Fades in the veil behind the search panel (dark on a dark wallpaper, light otherwise). */
    public void showIvBlur() {
        ivBlur.setBackgroundColor(Setup.appSettings().isDarkWallpaper() ? Color.argb(140, 0, 0, 0) : Color.argb(170, 255, 255, 255));
        ivBlur.setAlpha(0f);
        ivBlur.setVisibility(View.VISIBLE);
        ivBlur.animate().alpha(1f).setListener(null).start();
    }

    /** Fades the veil out. */
    public void goneIvBlur() {
        ivBlur.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                ivBlur.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * In-app billing set-up. Billing is not rebuilt and nothing is paid for, so there is nothing to
     * unlock and nothing to set up.
     */
    protected void initInappBilling() {
    }

    /**
     * Acts on the freshly loaded config (called after loadNewDataConfig): shows its promo popup,
     * once per run. The config carries no app-version data, so there is no update to offer.
     */
    protected void processUpdate() {
        BaseConfig.ads_popup popup = baseApplication == null ? null : baseApplication.getBaseConfig().getAds_popup();
        if (popup != null && !promoShown) {
            promoShown = true;
            showThumbnailShortcut(popup);
        }
    }

    /** Shows the rate-the-app prompt. */
    public abstract void showDialogRate();

    /** Shows the config's promo popup. */
    public abstract void showThumbnailShortcut(BaseConfig.ads_popup config);

    /** The home screen's status bar. */
    public abstract View getStatusBar();

    /** Asks to turn contact search off. */
    public abstract void dialogClosePermissionContacts();

    /** Asks to turn the weather off. */
    public abstract void dialogClosePermissionLocation();

    /** Asks to stop asking for notification access. */
    public abstract void dialogClosePermissionNotification();

    /** Closes what the core shows over the slide menu's launch: the quick menu. */
    public void closeSlideMenu() {
        PopupWindowExt.closeMenu();
    }

    /** Removes the shown desktop page. */
    public void onRemovePage() {
        desktop.removeCurrentPage();
        desktopEditOptionView.updateHomeIcon(Setup.appSettings().getDesktopPageCurrent() == desktop.getCurrentItem());
    }

    /** The wallpaper option was chosen: edit mode ends (the app opens the wallpaper picker). */
    public void onPickDesktopAction() {
        desktop.exitDesktopEditMode();
    }

    /** Back on the desktop never leaves the launcher: it returns to the home page. */
    @Override
    public void onBackPressed() {
        desktop.setCurrentItem(Math.min(Setup.appSettings().getDesktopPageCurrent(), desktop.getPages().size() - 1), true);
    }

    /**
     * The Home button: menus and folders close, edit mode ends, the home page shows; from the fifth
     * press in one run each press offers the rate prompt, which DialogRate shows once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PopupWindowExt.closeMenu();
        FolderPopup.closeFolder();
        if (desktop != null) {
            desktop.exitDesktopEditMode();
            desktop.setCurrentItem(Math.min(Setup.appSettings().getDesktopPageCurrent(), desktop.getPages().size() - 1), true);
        }
        if (++homePresses >= RATE_AFTER_HOME_PRESSES) {
            showDialogRate();
        }
    }

    /** Applies a page effect changed in the settings meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        if (desktop != null) {
            desktop.applyTransformer();
        }
    }
}
