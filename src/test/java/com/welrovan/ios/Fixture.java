package com.welrovan.ios;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.welrovan.ios.activity.Home;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for every job test: installs launchable apps in Robolectric's package manager and starts the
 * launcher the way the system does, through the HOME intent.
 */
public final class Fixture {

    private Fixture() {
    }

    /** Installs a launchable app {@code pkg} (activity {@code pkg.MainActivity}) labelled {@code label}. */
    public static ComponentName installApp(String pkg, String label, int iconColor) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
        ActivityInfo info = spm.addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
        spm.setApplicationIcon(pkg, new ColorDrawable(iconColor));
        spm.addActivityIcon(cn, new ColorDrawable(iconColor));
        return cn;
    }

    /** Resolves the HOME intent and starts that activity through onCreate, onStart and onResume. */
    public static ActivityController<Home> startHome() throws ClassNotFoundException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String name = pm.resolveActivity(home, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<Home> homeClass = (Class<Home>) Class.forName(name);
        ActivityController<Home> controller = Robolectric.buildActivity(homeClass, home).setup();
        idle(5000);
        return controller;
    }

    /** Lets the main looper run what is due within {@code ms} (posted and delayed work, animations). */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
