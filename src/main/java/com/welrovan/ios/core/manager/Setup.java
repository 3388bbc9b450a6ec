package com.welrovan.ios.core.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;

import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.interfaces.AppChangeListener;
import com.welrovan.ios.core.interfaces.AppDeleteListener;
import com.welrovan.ios.core.interfaces.AppUpdateListener;
import com.welrovan.ios.core.interfaces.DialogListener;
import com.welrovan.ios.core.interfaces.SettingsManager;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.BaseIconProvider;
import com.welrovan.ios.core.viewutil.DesktopGestureListener;
import com.welrovan.ios.core.viewutil.ItemGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Static service locator of the core. The app registers one implementation from
 * Home.initStaticHelper() with {@link #init(Setup)}; from then on every core class reaches the
 * settings, icon loader, database, app list, dialogs and logger through the static getters below,
 * without knowing the app's concrete classes.
 *
 * @param <A> the app's concrete launchable-app type
 */
public abstract class Setup<A extends App> {

    private static Setup<?> setup;

    /**
     * Registers the implementation every static getter delegates to. A later call replaces it (a
     * recreated launcher activity registers itself again).
     */
    public static void init(Setup<?> setup) {
        Setup.setup = setup;
    }

    /**
     * True once an implementation has been registered, so code that may run before the launcher
     * (services, receivers) can check before using the getters.
     */
    public static boolean wasInitialised() {
        return setup != null;
    }

    /** The application context. */
    public static Context appContext() {
        return setup.getAppContext();
    }

    /** The launcher settings. */
    public static SettingsManager appSettings() {
        return setup.getAppSettings();
    }

    /** Builds icon providers for drawables, resources and stored icon references. */
    public static ImageLoader imageLoader() {
        return setup.getImageLoader();
    }

    /** Persistence of desktop and dock items. */
    public static DataManager dataManager() {
        return setup.getDataManager();
    }

    /** The list of installed launchable apps. */
    public static AppLoader<? extends App> appLoader() {
        return setup.getAppLoader();
    }

    /** Dialogs and screens the core asks the app to show. */
    public static EventHandler eventHandler() {
        return setup.getEventHandler();
    }

    /** The app's logger. */
    public static Logger logger() {
        return setup.getLogger();
    }

    /** Optional handler of desktop gestures; null means the desktop's default handling. */
    public static DesktopGestureListener.DesktopGestureCallback desktopGestureCallback() {
        return setup.getDesktopGestureCallback();
    }

    /** Optional handler of item gestures; null means the item view's default handling. */
    public static ItemGestureListener.ItemGestureCallback itemGestureCallback() {
        return setup.getItemGestureCallback();
    }

    public abstract Context getAppContext();

    public abstract SettingsManager getAppSettings();

    public abstract ImageLoader getImageLoader();

    public abstract DataManager getDataManager();

    public abstract AppLoader<A> getAppLoader();

    public abstract EventHandler getEventHandler();

    public abstract Logger getLogger();

    public abstract DesktopGestureListener.DesktopGestureCallback getDesktopGestureCallback();

    public abstract ItemGestureListener.ItemGestureCallback getItemGestureCallback();

    /**
     * Creates the icon provider of an item or app from a drawable, a drawable resource id or a
     * stored icon reference (a flattened component "package/class", a package name, a file path or
     * a content URI).
     */
    public interface ImageLoader {
        BaseIconProvider createIconProvider(Drawable drawable);

        BaseIconProvider createIconProvider(int resId);

        BaseIconProvider createIconProvider(String iconRef);
    }

    /**
     * Storage of the launcher layout: the items on each desktop page, in the dock and inside
     * folders, with their cell, label, icon and state, plus the launch history for suggestions.
     * BaseDatabaseHelper implements all of it.
     */
    public interface DataManager {
        /**
         * Stores an item's edited label and icon and its state, given as the
         * {@link com.welrovan.ios.core.util.Definitions.ItemState} ordinal (0 = Visible; values out
         * of range keep it Visible). An item without a stored row (for example one made by
         * Item.newAppItem) is matched to the stored row of the same app; it then takes that row's
         * id and placement, so it equals the placed item afterwards.
         */
        void saveItem(Item item, int state);

        /** Inserts or updates the whole item: placement, label, icon, state and folder contents. */
        void saveItem(Item item);

        /** Places the item on the given page of the given container, then saves it whole. */
        void saveItem(Item item, int page, Item.Container container);

        /**
         * Removes the item's row. For a folder, deleteSubItems also removes its apps; otherwise
         * they are kept as rows of no folder and no page.
         */
        void deleteItem(Item item, boolean deleteSubItems);

        /** The item with this id, with its folder contents, or null. */
        Item getItem(int id);

        /** The visible desktop items, one list per page, from page 0 up to the last page used. */
        List<List<Item>> getDesktop();

        /** The visible dock items. */
        List<Item> getDock();

        /**
         * Every stored app and shortcut item, whatever its state, including those inside
         * folders. Used by the hidden-apps screen.
         */
        List<Item> getAllItems();

        /** Deletes the items of a desktop page and moves the items of later pages one page down. */
        void removePage(int page);

        /** Records that the app with this package was launched at the given time (ms). */
        void saveRecentApp(String packageName, long time);

        /** Package names of recently launched apps up to now (ms), the most recent first. */
        ArrayList<String> getListRecentTime(long now);
    }

    /**
     * The list of installed launchable apps, kept current on package broadcasts, with listeners
     * for additions, updates and removals.
     *
     * @param <A> the app's concrete launchable-app type
     */
    public interface AppLoader<A extends App> {
        /** All launchable apps, sorted by label. Loads them first if needed. */
        List<A> getApps();

        /** The installed app an item launches (matched by package and class), or null. */
        A findItemApp(Item item);

        /**
         * Handles a package broadcast (ADDED, REMOVED, CHANGED, REPLACED with the package in the
         * data URI): reloads the list and tells the listeners what changed.
         */
        void onAppUpdated(Context context, Intent intent);

        void addUpdateListener(AppUpdateListener<A> listener);

        void removeUpdateListener(AppUpdateListener<A> listener);

        void addDeleteListener(AppDeleteListener<A> listener);

        void removeDeleteListener(AppDeleteListener<A> listener);

        void addChangeListener(AppChangeListener<A> listener);

        void removeChangeListener(AppChangeListener<A> listener);
    }

    /** Screens and dialogs that the core leaves to the app. */
    public interface EventHandler {
        void showLauncherSettings(Context context);

        void showPickAction(Context context, DialogListener.OnAddAppDrawerItemListener listener);

        void showEditDialog(Context context, Item item, DialogListener.OnEditDialogListener listener);

        void showDeletePackageDialog(Context context, DragEvent event);
    }

    /** Log sink; priority is an android.util.Log level. */
    public interface Logger {
        void log(Object source, int priority, String tag, String message, Object... args);
    }
}
