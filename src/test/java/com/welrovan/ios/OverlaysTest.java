/*
 * Robolectric tests of the overlays OverlayService puts on the window manager: Control Center,
 * Notification Center, home bar and notch. start creates and starts the service with overlay
 * permission granted, and views lists what the shadow window manager holds at that moment. pull
 * calls the service's onPause and then drags down on each overlay whose class is exactly View; the
 * x coordinate chooses which center opens. The tests read the service's public overlay fields, and
 * Robolectric shadows show the effects on the system.
 */
package com.welrovan.ios;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.customview.HomeBarNew;
import com.welrovan.ios.service.*;
import com.welrovan.ios.util.AppSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
    App a = (App) RuntimeEnvironment.getApplication();
    ShadowApplication sa = shadowOf(a);
    OverlayService s;

    @Before
    public void start() {
        ShadowSettings.setCanDrawOverlays(true);
        s = Robolectric.buildService(OverlayService.class, new Intent()).create().startCommand(0, 1).get();
        // The 1300 ms idle lets delayed start-up work run before the tests inspect the overlays.
        Fixture.idle(1300);
    }

    static void touch(View v, int act, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, y, 0));
    }

    List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService("window"))).getViews();
    }

    void pull(float x) {
        pull(x, 400);
    }

    void pull(float x, float y) {
        s.onPause();
        for (View v : views())
            if (v.getClass() == View.class) {
                // Each matching view gets a down at y 5, a move to y and an up there; the
                // one-argument pull uses y 400.
                touch(v, 0, x, 5);
                touch(v, 2, x, y);
                touch(v, 1, x, y);
            }
        Fixture.idle(500);
    }

    void tap(View root, int str) {
        var out = new ArrayList<View>();
        // Views are matched on content description equal to the string, and the first match is
        // clicked; if nothing matches, get(0) throws.
        root.findViewsWithText(out, a.getString(str), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        out.get(0).performClick();
    }

    /** Job 6: the strip's right half opens only the Control Center; torch toggles; an app shortcut closes it; a shorter pull after a deep one opens it again. */
    @Test
    public void controlCenter() {
        // Camera 0 with a flash and the camera permission are set up so the flashlight tile has a
        // torch to switch.
        var cm = (CameraManager) a.getSystemService("camera");
        var cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(cc)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cm).addCamera("0", cc);
        sa.grantPermissions("android.permission.CAMERA");
        // x 300 with a deep pull to y 900 must open only the Control Center.
        pull(300, 900);
        var c = s.controlCenter;
        assertEquals(View.VISIBLE, c.getVisibility());
        assertEquals(View.GONE, s.notificationCenter.getVisibility());
        tap(c, R.string.control_center_name_flashlight);
        assertTrue(shadowOf(cm).getTorchMode("0"));
        tap(c, R.string.control_center_name_flashlight);
        assertFalse(shadowOf(cm).getTorchMode("0"));
        // The alarm tile is the app shortcut here; after it the center must be gone.
        tap(c, R.string.control_center_name_alarm);
        Fixture.idle(500);
        assertEquals(View.GONE, c.getVisibility());
        // A second pull at the default depth of 400, shorter than the first, must open the center
        // again.
        pull(300);
        assertEquals(View.VISIBLE, c.getVisibility());
    }

    void post(NotificationServiceCustom n, String pkg, int id, int flags) {
        // Builds a notification titled "t" plus the id, adds it to the shadow's active list and
        // then posts it, so both the active list and the post callback see it. The id is also
        // passed as the post time, so a higher id is newer.
        var no = new Notification();
        no.flags = flags;
        no.extras.putString(Notification.EXTRA_TITLE, "t" + id);
        var sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, no, Process.myUserHandle(), null, id);
        shadowOf(n).addActiveNotification(sbn);
        n.onNotificationPosted(sbn);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Job 7: the left half opens the Notification Center: notifications grouped per app, newest first. */
    @Test
    public void notificationCenterGroupsByApp() {
        // The listener is named in enabled_notification_listeners before it is set up, so it is an
        // enabled listener.
        Settings.Secure.putString(a.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(a, NotificationServiceCustom.class).flattenToString());
        var n = Robolectric.setupService(NotificationServiceCustom.class);
        post(n, "com.m", 1, 0);
        post(n, "com.x", 2, 0);
        post(n, "com.m", 3, 0);
        // Two posts from com.m must give a count of 2 for that package in the application's map.
        assertEquals(2, (int) a.hashMapNotification.get("com.m"));
        pull(20);
        assertEquals(View.VISIBLE, s.notificationCenter.getVisibility());
        RecyclerView rv = s.notificationCenter.findViewById(R.id.view_notification_center_rcView);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The first row must be the com.m group showing t3, its newest post, rather than t1.
        View g = rv.getChildAt(0);
        assertEquals("com.m", text(g, R.id.view_notification_item_tvApp));
        assertEquals("t3", text(g, R.id.view_notification_item_row_tvTitle));
    }

    void swipe(int zone) {
        // A down at (9, 9) then a move to y -99 is a 108 px upward swipe out of the zone, with no
        // up event sent.
        View v = s.homeBar.findViewById(zone);
        touch(v, 0, 9, 9);
        touch(v, 2, 9, -99);
        Fixture.idle(500);
    }

    /** Job 9: home bar: middle goes home; sides go recents/back by accessibility or ask for it. */
    @Test
    public void homeBar() {
        swipe(R.id.view_home_bar_rl1);
        assertTrue(sa.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // With no accessibility instance, a side swipe must start a service whose style extra is
        // 3.
        AccessibilityServiceExt.instance = null;
        swipe(R.id.view_home_bar_rl0);
        assertEquals(3, sa.getNextStartedService().getIntExtra("style", 0));
        // Once an instance is set, left then right swipes must perform global actions 3 then 1,
        // GLOBAL_ACTION_RECENTS and GLOBAL_ACTION_BACK. The static instance is cleared again so it
        // does not carry over to later tests.
        var acc = AccessibilityServiceExt.instance = Robolectric.setupService(AccessibilityServiceExt.class);
        swipe(R.id.view_home_bar_rl0);
        swipe(R.id.view_home_bar_rl2);
        AccessibilityServiceExt.instance = null;
        assertEquals(List.of(3, 1), shadowOf(acc).getGlobalActionsPerformed());
    }

    /** Rule: a home bar taken off its window, even twice, goes back on when added again. */
    @Test
    public void homeBarReAdded() {
        HomeBarNew b = s.homeBar;
        // destroy is called twice, the second time with the bar already off its window, before the
        // bar is added back.
        b.destroy();
        Fixture.idle(100);
        b.destroy();
        b.addWindowManager();
        Fixture.idle(100);
        assertTrue(b.isAttachedToWindow());
    }

    boolean notch() {
        // The notch overlay is identified as any overlay exactly 160 px wide.
        for (View v : views()) if (v.getWidth() == 160) return true;
        return false;
    }

    /** Job 10: the notch overlay shows only when enabled and in portrait. */
    @Test
    public void notchOverlay() {
        assertFalse(notch());
        AppSettings.get().setEnableAnnoying(true);
        // The setting is turned on first, then the draw action is sent as a start command.
        s.onStartCommand(new Intent(OverlayService.ACION_DRAW_TAI_THO), 0, 2);
        Fixture.idle(900);
        assertTrue(notch());
        var c = new Configuration();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the notch must go.
        c.orientation = 2;
        s.onConfigurationChanged(c);
        Fixture.idle(900);
        assertFalse(notch());
    }
}
