package com.welrovan.ios.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.ios.core.interfaces.AppChangeListener;
import com.welrovan.ios.core.interfaces.AppDeleteListener;
import com.welrovan.ios.core.interfaces.AppUpdateListener;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.AppUpdateReceiver;
import com.welrovan.ios.core.util.BaseIconProvider;
import com.welrovan.ios.core.util.SimpleIconProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The list of installed launchable apps (every activity with ACTION_MAIN and CATEGORY_LAUNCHER),
 * sorted by label. It is the core's app loader: it reloads on package broadcasts (which it also
 * registers for at run time, because manifest receivers get no package broadcasts from API 26)
 * and tells its listeners which apps came, went or changed.
 */
public class AppManager implements Setup.AppLoader<AppManager.App> {

    private static AppManager instance;

    private final Context context;
    private volatile List<App> apps;
    private AppUpdateReceiver receiver;

    private final List<AppUpdateListener<App>> updateListeners = new CopyOnWriteArrayList<>();
    private final List<AppDeleteListener<App>> deleteListeners = new CopyOnWriteArrayList<>();
    private final List<AppChangeListener<App>> changeListeners = new CopyOnWriteArrayList<>();

    private AppManager(Context context) {
        this.context = context;
    }

    /** The app manager of the running application. */
    public static synchronized AppManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new AppManager(appContext);
        }
        return instance;
    }

    /**
     * Loads the apps, starts listening for package changes, and gives the update listeners the
     * loaded list.
     */
    public void init() {
        loadApps();
        registerReceiver();
        notifyUpdated();
    }

    /** Registers the package-change receiver once on the application context. */
    private synchronized void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new AppUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    /** A copy of the launchable apps, sorted by label (loaded first if needed). */
    @Override
    public List<App> getApps() {
        List<App> list = apps;
        if (list == null) {
            list = loadApps();
        }
        return new ArrayList<>(list);
    }

    /** The installed app the item launches, matched by package and class, or null. */
    @Override
    public App findItemApp(Item item) {
        if (item == null) {
            return null;
        }
        return findApp(item.getPackageName(), item.getClassName());
    }

    /** The installed app with this package and activity class, or null. */
    public App findApp(String packageName, String className) {
        if (packageName == null || className == null) {
            return null;
        }
        for (App app : getApps()) {
            if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Reloads the apps for a package broadcast and tells the listeners: each new app to
     * onAppAdded, each package that lost apps to onAppRemoved, the lost apps together to
     * onAppDeleted, and the new list to onAppUpdated. The removal half of an update (REMOVED while
     * replacing) is skipped: the broadcast that follows reloads. A broadcast that changes nothing
     * (the same one delivered twice) only refreshes the list.
     */
    @Override
    public void onAppUpdated(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        Map<String, App> before = byKey(apps == null ? loadApps() : apps);
        Map<String, App> after = byKey(loadApps());

        List<App> added = new ArrayList<>();
        for (Map.Entry<String, App> e : after.entrySet()) {
            if (!before.containsKey(e.getKey())) {
                added.add(e.getValue());
            }
        }
        List<App> removed = new ArrayList<>();
        Set<String> removedPackages = new LinkedHashSet<>();
        for (Map.Entry<String, App> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                removed.add(e.getValue());
                removedPackages.add(e.getValue().getPackageName());
            }
        }

        for (App app : added) {
            for (AppChangeListener<App> l : changeListeners) {
                l.onAppAdded(app);
            }
        }
        for (String packageName : removedPackages) {
            for (AppChangeListener<App> l : changeListeners) {
                l.onAppRemoved(packageName);
            }
        }
        if (!removed.isEmpty()) {
            for (AppDeleteListener<App> l : deleteListeners) {
                l.onAppDeleted(removed);
            }
        }
        String action = intent.getAction();
        if (!added.isEmpty() || !removed.isEmpty() || Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            notifyUpdated();
        }
    }

    private void notifyUpdated() {
        List<App> list = getApps();
        for (AppUpdateListener<App> l : updateListeners) {
            l.onAppUpdated(list);
        }
    }

    private static Map<String, App> byKey(List<App> list) {
        Map<String, App> map = new LinkedHashMap<>();
        for (App app : list) {
            map.put(app.getPackageName() + "/" + app.getClassName(), app);
        }
        return map;
    }

    /** Queries the launchable activities and keeps them, sorted by label. */
    private synchronized List<App> loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        List<App> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (ResolveInfo info : infos) {
            if (info.activityInfo == null) {
                continue;
            }
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            if (!seen.add(packageName + "/" + className)) {
                continue;
            }
            CharSequence label = info.loadLabel(pm);
            BaseIconProvider icon = new SimpleIconProvider(new ComponentName(packageName, className).flattenToString(), context);
            list.add(new App(label == null ? packageName : label.toString(), packageName, className, icon));
        }
        Collections.sort(list, new Comparator<App>() {
            @Override
            public int compare(App a, App b) {
                return a.getLabel().compareToIgnoreCase(b.getLabel());
            }
        });
        apps = Collections.unmodifiableList(list);
        return apps;
    }

    @Override
    public void addUpdateListener(AppUpdateListener<App> listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(AppUpdateListener<App> listener) {
        updateListeners.remove(listener);
    }

    @Override
    public void addDeleteListener(AppDeleteListener<App> listener) {
        deleteListeners.add(listener);
    }

    @Override
    public void removeDeleteListener(AppDeleteListener<App> listener) {
        deleteListeners.remove(listener);
    }

    @Override
    public void addChangeListener(AppChangeListener<App> listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeChangeListener(AppChangeListener<App> listener) {
        changeListeners.remove(listener);
    }

    /** One launchable activity: its label, component and icon. */
    public static class App implements com.welrovan.ios.core.interfaces.App {
        private final String label;
        private final String packageName;
        private final String className;
        private final BaseIconProvider iconProvider;

        public App(String label, String packageName, String className, BaseIconProvider iconProvider) {
            this.label = label;
            this.packageName = packageName;
            this.className = className;
            this.iconProvider = iconProvider;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public String getClassName() {
            return className;
        }

        @Override
        public String getLabel() {
            return label;
        }

        /** The app's launch intent as URI text, as a shortcut would store it. */
        @Override
        public String getShortcutUrl() {
            return Item.toIntent(packageName, className).toUri(0);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends BaseIconProvider> T getIconProvider() {
            return (T) iconProvider;
        }
    }
}
