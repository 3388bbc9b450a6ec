/*
 * Robolectric tests of the settings screens. Each test opens a fresh activity, taps views by id
 * and checks the values stored in AppSettings or the database, along with the activities, services
 * and dialogs that follow. next and service pop from the shadow's queues, so each call consumes
 * one started intent and returns the one after it on the next call.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.*;
import com.welrovan.ios.core.activity.AppLockPassActivity;
import com.welrovan.ios.customview.SettingsMoreAppsItem;
import com.welrovan.ios.core.model.ControlCenterItem;
import com.welrovan.ios.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.welrovan.ios.service.OverlayService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Action of the notification-listener settings screen. notificationCenterAndAccess makes it
     * resolvable before using it.
     */
    private static final String LISTENER = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    /**
     * setup() takes the activity through create, start, resume and visible, and the idle then runs
     * what those steps posted.
     */
    private static Activity open(Class<? extends Activity> c) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        Fixture.idle(500);
        return a;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Fixture.idle(300);
    }

    /**
     * Taps the view, then asserts that the next started activity is the explicit class c; the
     * intent is returned for checks on its extras.
     */
    private static Intent opens(Activity a, int id, Class<?> c) {
        tap(a, id);
        Intent i = next(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Returns null when nothing has been started since the last call.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String service(Activity a) {
        return shadowOf(a).getNextStartedService().getAction();
    }

    private static void see(Activity a, int str, int id) {
        assertEquals(a.getString(str), ((TextView) a.findViewById(id)).getText().toString());
    }

    /** Job 27: main settings rows open their screens; more-apps rows come from the config data file. */
    @Test
    public void mainSettingsRows() {
        ComponentName lock = Fixture.installApp("com.welrovan.ios.lockscreen", "Lock Screen", 0xFF00FF00);
        Activity a = open(SettingsActivityNew.class);
        opens(a, R.id.activity_settings_new_swipe, SettingsSwipe.class);
        ViewGroup more = a.findViewById(R.id.activity_settings_new_more_apps);
        // Row 1 starts the installed lock-screen app directly by its component.
        assertEquals(3, more.getChildCount());
        more.getChildAt(1).findViewById(R.id.view_more_apps_item_all).performClick();
        assertEquals(lock, next(a).getComponent());
        ((SettingsMoreAppsItem) more.getChildAt(0)).setItem(null);
        more.getChildAt(0).findViewById(R.id.view_more_apps_item_all).performClick();
        assertEquals("market://details?id=com.welrovan.ios.controlcenter", next(a).getDataString());

        // With style 0 and no password set, the app-lock row opens SettingsAppLock directly and
        // the stored style becomes -1.
        AppSettings.get().setStyleAppLock(0);
        opens(a, R.id.activity_settings_new_app_lock, SettingsAppLock.class);
        assertEquals(-1, AppSettings.get().getStyleAppLock());
        AppSettings.get().setStyleAppLock(0);
        AppSettings.get().setPassAppLock("1111");
        // With a password set, the row first opens AppLockPassActivity, naming the target screen
        // in the "className" extra.
        Intent i = opens(a, R.id.activity_settings_new_app_lock, AppLockPassActivity.class);
        assertEquals(SettingsAppLock.class.getName(), i.getStringExtra("className"));
    }

    /** Job 14: notification-center switch, manager box, and the notification-access dialog with its help. */
    @Test
    public void notificationCenterAndAccess() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo ri = new ResolveInfo();
        // A settings activity under class name "L" that resolves the listener intent, so the app
        // can start it.
        ri.activityInfo = pm.addActivityIfNotPresent(new ComponentName("com.android.settings", "L"));
        pm.addResolveInfoForIntent(new Intent(LISTENER), ri);

        Activity n = open(SettingsNotificationCenter.class);
        // One tap turns the centre off, shows the "off" string and asks OverlayService to redraw.
        tap(n, R.id.activity_settings_notification_center_swEnable);
        assertFalse(AppSettings.get().isEnableNotificationCenter());
        see(n, R.string.off, R.id.activity_settings_notification_center_tvEnable);
        assertEquals(ACION_DRAW_CONTROL_CENTER, service(n));
        AppSettings.get().enableNotificationManager(false);
        tap(n, R.id.activity_settings_notification_center_manager_cb);
        assertTrue(AppSettings.get().enableNotificationManager());
        assertEquals(LISTENER, next(n).getAction());

        Activity a = open(SettingsActivityNew.class);
        see(a, R.string.off, R.id.activity_settings_new_notification_access_tvExt);
        tap(a, R.id.activity_settings_new_notification_access);
        // The access row first shows a dialog and starts nothing.
        assertNull(next(a));
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        Fixture.idle(300);
        assertEquals(LISTENER, next(a).getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Find "));
    }

    /** Job 15: a drag, a removal and an addition in control-center settings are saved to the database on Yes. */
    @Test
    public void controlCenterOrderSaved() {
        Activity a = open(SettingsControlCenter.class);
        ViewGroup rv = a.findViewById(R.id.activity_settings_cc_rcView);
        View row = rv.getChildAt(0), h = row.findViewById(R.id.activity_settings_cc_item_icMove);
        // x is the centre of the move handle and y the middle of the row. Each step moves 1.3/7 of
        // a row, so after 7 steps the handle is 1.3 rows lower, and the lift (i=8) stays there
        // because of min(i, 7).
        float x = h.getLeft() + h.getWidth() / 2f, y = row.getHeight() / 2f, dy = row.getHeight() * 1.3f / 7;
        for (int i = 0; i <= 8; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? 0 : i == 8 ? 1 : 2, x, y + Math.min(i, 7) * dy, 0));
            Fixture.idle(100);
        }
        Fixture.idle(1000);
        int action = R.id.activity_settings_cc_item_ivAction;
        // The action on a listed row moves it to the "more" list, and the action on a "more" row
        // adds it back; the expected id lists below show both results.
        rv.getChildAt(3).findViewById(action).performClick();
        Fixture.idle(300);
        ((ViewGroup) a.findViewById(R.id.activity_settings_cc_rcMore)).getChildAt(1).findViewById(action).performClick();
        tap(a, R.id.activity_settings_control_center_ivBack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        Fixture.idle(300);
        assertTrue(a.isFinishing());
        assertEquals("[5, 1, 8, 2]", ids(App.get().dbHelper.getControlCenters()));
        assertEquals("[4, 3, 6, 7]", ids(App.get().dbHelper.getControlCentersMore()));
    }

    /**
     * Turns the items into their ids, e.g. "[5, 1, 8, 2]", keeping the list order.
     */
    private static String ids(List<ControlCenterItem> l) {
        List<Integer> r = new ArrayList<>();
        for (ControlCenterItem c : l) r.add(c.getId());
        return r.toString();
    }

    /** Job 16: each swipe row flips its stored flag; control and notification center redraw the overlay. */
    @Test
    public void swipeRows() {
        Activity a = open(SettingsSwipe.class);
        // A single tap is expected to turn each of these flags off.
        tap(a, R.id.activity_settings_swipe_search_bar);
        assertFalse(AppSettings.get().isEnableSearchBar());
        tap(a, R.id.activity_settings_swipe_control_center);
        assertFalse(AppSettings.get().isEnableControlCenter());
        assertEquals(ACION_DRAW_CONTROL_CENTER, service(a));
        tap(a, R.id.activity_settings_swipe_notification_center);
        assertFalse(AppSettings.get().isEnableNotificationCenter());
        assertEquals(ACION_DRAW_CONTROL_CENTER, service(a));
    }

    /** Job 17: the assistive-touch switch and options are stored; the switch redraws the button. */
    @Test
    public void touchSettings() {
        Activity a = open(SettingsTouch.class);
        // The switch goes from off to on, while the animation box goes from on to off.
        tap(a, R.id.activity_settings_touch_swEnable);
        assertTrue(AppSettings.get().touchEnable());
        see(a, R.string.on, R.id.activity_settings_touch_tvEnable);
        assertEquals(ACION_DRAW_TOUCH, service(a));
        tap(a, R.id.activity_settings_touch_animation_cb);
        assertFalse(AppSettings.get().touchAnimation());
    }
}
