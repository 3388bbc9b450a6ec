/*
 * Robolectric tests of the prompts that ask the user to make this launcher the default home app: a
 * counted overlay dialog, help overlays that depend on the request path, Home's banner and
 * notification, and a promo card. start only creates OverlayService without starting it, so each
 * test feeds it commands through run, usually the next service intent that the code under test
 * started. notDefault disables the Home component, which makes the launcher count as not default
 * in these tests. shown finds an overlay by class in the shadow window manager.
 */
package com.welrovan.ios;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.activity.settings.ActivitySetDefaultLauncher;
import com.welrovan.ios.customview.*;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptsDefaultTest {
    App a = (App) RuntimeEnvironment.getApplication();
    ShadowApplication sa = shadowOf(a);
    OverlayService s;

    @Before
    public void start() {
        ShadowSettings.setCanDrawOverlays(true);
        s = Robolectric.buildService(OverlayService.class).create().get();
    }

    View shown(Class<?> c) {
        // Returns the first window-manager view of the given class, or null if none is shown.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService("window"))).getViews())
            if (c.isInstance(v)) return v;
        return null;
    }

    void run(Intent i) {
        s.onStartCommand(i, 0, 1);
        // Idling 2100 ms after each command lets delayed overlay work run before the test looks.
        Fixture.idle(2100);
    }

    void notDefault() {
        // State 2 is COMPONENT_ENABLED_STATE_DISABLED, with no flags.
        a.getPackageManager().setComponentEnabledSetting(new ComponentName(a, Home.class), 2, 0);
    }

    /** Job 23: the overlay request dialog shows at most 3 times; its close removes it. */
    @Test
    public void requestCounter() {
        // Four requests in a row: the stored count must stop at 3, the dialog must appear only for
        // the first three, and each close must start a service whose command removes the dialog.
        for (int k = 1; k <= 4; k++) {
            run(new Intent(OverlayService.ACION_REQUEST_DEFAULT_LAUNCHER));
            assertEquals(Math.min(k, 3), AppSettings.get().countDialogDefaultRequest());
            View d = shown(DialogRequestDefault.class);
            assertEquals(k <= 3, d != null);
            if (d != null) {
                d.findViewById(R.id.dialog_request_default_ivClose).performClick();
                run(sa.getNextStartedService());
                assertNull(shown(DialogRequestDefault.class));
            }
        }
    }

    /** Job 23: the check asks only if not default, not first time, not after 3 shows; ActivitySetDefaultLauncher opens chooser+help. */
    @Test
    public void requestWhenNotDefault() {
        DialogRequestDefaultLauncher.check(a, true);
        notDefault();
        // With false as the second argument, the check must not start the request service even
        // when the launcher is not default.
        DialogRequestDefaultLauncher.check(a, false);
        assertNull(sa.getNextStartedService());
        DialogRequestDefaultLauncher.check(a, true);
        // With true it must start OverlayService with the request action.
        assertEquals(OverlayService.ACION_REQUEST_DEFAULT_LAUNCHER, sa.getNextStartedService().getAction());
        // ActivitySetDefaultLauncher must start a home-category intent and a service whose command
        // shows DefaultLauncherHelp, which must be gone again 4000 ms later.
        Robolectric.setupActivity(ActivitySetDefaultLauncher.class);
        assertTrue(sa.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        run(sa.getNextStartedService());
        assertNotNull(shown(DefaultLauncherHelp.class));
        Fixture.idle(4000);
        assertNull(shown(DefaultLauncherHelp.class));
        // Three more recorded shows reach the limit, so the check must stay silent.
        for (int k = 0; k < 3; k++) AppSettings.get().addDialogDefaultRequest();
        DialogRequestDefaultLauncher.check(a, true);
        assertNull(sa.getNextStartedService());
    }

    String help(Class<?> c, int tv) {
        // Pending activities are cleared so the caller can read the one this path starts.
        sa.clearNextStartedActivities();
        Robolectric.setupActivity(ActivitySetDefaultLauncher.class);
        run(sa.getNextStartedService());
        return ((TextView) shown(c).findViewById(tv)).getText().toString();
    }

    /** Job 23: each request path shows its own help: chooser, home-app settings, other default's app details. */
    @Test
    public void helpPerPath() throws Exception {
        // Each help text has an "xxxxxx" placeholder, replaced by the app_name string reached
        // through the onboarder library's R class.
        String name = a.getString(com.chyrta.onboarder.R.string.app_name);
        notDefault();
        // With no other home app, the chooser path shows DefaultLauncherHelp with help text 0.
        assertEquals(a.getString(R.string.default_launcher_help_0).replace("xxxxxx", name), help(DefaultLauncherHelp.class, R.id.view_default_launcher_help_tv));
        var other = new ComponentName("com.o", "com.o.Home");
        // Registers another activity matching MAIN, HOME and DEFAULT, so a second home app exists.
        var p = shadowOf(a.getPackageManager());
        p.addActivityIfNotPresent(other);
        var f = new android.content.IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_HOME);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        p.addIntentFilterForActivity(other, f);
        int ext = R.id.view_default_launcher_help_ext_tv;
        assertEquals(a.getString(R.string.default_launcher_help_2).replace("xxxxxx", name), help(DefaultLauncherHelpExt.class, ext));
        // This path must also open app details for the other launcher's package, com.o.
        assertEquals("package:com.o", sa.getNextStartedActivity().getDataString());
        // Once SearchTest.handler is called for the home-settings action, the help must switch to
        // text 1.
        SearchTest.handler(android.provider.Settings.ACTION_HOME_SETTINGS, null);
        assertEquals(a.getString(R.string.default_launcher_help_1).replace("xxxxxx", name), help(DefaultLauncherHelpExt.class, ext));
    }

    /** Job 23: not default on resume: Home shows its banner and a notification to ActivitySetDefaultLauncher. */
    @Test
    public void homeBannerAndNotification() throws Exception {
        var c = Fixture.startHome();
        View banner = c.get().findViewById(R.id.activity_home_request_default);
        // The banner must start hidden while Home is still enabled.
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        notDefault();
        // A pause and resume make Home check again after the component is disabled.
        c.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The first notification's content intent must target ActivitySetDefaultLauncher.
        var n = shadowOf((NotificationManager) a.getSystemService("notification")).getAllNotifications().get(0);
        assertEquals(ActivitySetDefaultLauncher.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Job 29: a new intent shows the config's promo card; a tap opens the store page of the missing app. */
    @Test
    public void promoPopup() throws Exception {
        var c = Fixture.startHome();
        // A new intent to the running Home must show the promo card titled "Lock Screen".
        c.newIntent(new Intent());
        View t = c.get().findViewById(R.id.activity_home_thumbnail);
        assertEquals("Lock Screen", ((TextView) t.findViewById(R.id.view_thumbnail_shortcut_tv)).getText().toString());
        assertEquals(View.VISIBLE, t.getVisibility());
        sa.clearNextStartedActivities();
        // Tapping the card must open the store page for the lock-screen package and hide the card.
        t.findViewById(R.id.view_thumbnail_shortcut_card).performClick();
        assertEquals("market://details?id=com.welrovan.ios.lockscreen", sa.getNextStartedActivity().getDataString());
        assertEquals(View.GONE, t.getVisibility());
    }
}
