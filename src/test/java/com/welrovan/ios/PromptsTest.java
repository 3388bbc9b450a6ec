/*
 * Robolectric tests that drive Home and OverlayService through their permission prompts and the
 * rate dialog. They use SearchTest's static helpers and its shared fields a and c, so each test
 * calls home() before any helper that reads them. press5 resets two private static fields by
 * reflection so the dialog can be shown again within the same run.
 */
package com.welrovan.ios;

import android.app.*;
import android.content.Intent;
import android.view.*;

import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.DialogRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static android.content.DialogInterface.*;
import static android.view.View.*;
import static com.iphone.launcher.ios13.ilauncher.R.id.*;
import static com.welrovan.ios.SearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * Reads the code of the app's latest permission request before answering it, so a caller can
     * check which request a click made. It then grants the permission in the shadow application
     * and delivers a result whose single entry is 0, the value of PERMISSION_GRANTED.
     */
    static int grant(int code, String p) {
        int asked = shadowOf(a).getLastRequestedPermission().requestCode;
        shadowOf(a.getApplication()).grantPermissions("android.permission." + p);
        a.onRequestPermissionsResult(code, new String[]{p}, new int[1]);
        Fixture.idle(500);
        return asked;
    }

    /** Job 24: overlay, storage, contacts, location requests and their grants. */
    @Test
    public void homePermissions() throws Exception {
        // Registers an activity for the overlay-settings action with the package scheme, so that
        // intent resolves and its start for a result is recorded.
        handler("android.settings.action.MANAGE_OVERLAY_PERMISSION", "package");
        home();
        var r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1252, r.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay drawing is allowed before the result arrives, even though the result code is 0;
        // the next check expects OverlayService to have been started.
        shadowOf(a).receiveResult(r.intent, 0, null);
        assertTrue(shadowOf(a.getApplication()).getNextStartedService().toString().contains("OverlayService"));
        c.newIntent(new Intent());
        assertEquals(1253, shadowOf(a).getLastRequestedPermission().requestCode);
        drag(0, 600);
        click(activity_home_search_permission_contact);
        assertEquals(1256, grant(1256, "READ_CONTACTS"));
        vis(GONE, activity_home_search_permission_contact, view_slide_permission);
        click(view_slide_permission_weather);
        // Fine location alone leaves the weather card shown. It hides only after coarse location
        // is granted as well, and that second grant's return value is not checked.
        assertEquals(1257, grant(1257, "ACCESS_FINE_LOCATION"));
        vis(VISIBLE, view_slide_permission_weather);
        grant(1257, "ACCESS_COARSE_LOCATION");
        vis(GONE, view_slide_permission_weather);
    }

    /** Job 24: OverlayService's write-settings and accessibility prompts. */
    @Test
    public void overlayPermissionDialogs() throws Exception {
        String w = "android.settings.action.MANAGE_WRITE_SETTINGS", s = "android.settings.ACCESSIBILITY_SETTINGS";
        handler(w, "package");
        handler(s, null);
        ShadowSettings.setCanDrawOverlays(true);
        var app = RuntimeEnvironment.getApplication();
        // Style 1 must lead to write-settings and style 3 to accessibility settings, each through
        // the Yes button of the dialog the service adds.
        for (int style : new int[]{1, 3}) {
            Robolectric.buildService(OverlayService.class, new Intent(OverlayService.ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION)
                    .putExtra("style", style)).create().startCommand(0, 0);
            // Clicks Yes on every view the service added to the window manager that contains one.
            for (View v : ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews())
                if (v.findViewById(dialog_text_tvYes) != null) v.findViewById(dialog_text_tvYes).performClick();
            assertEquals(style == 1 ? w : s, shadowOf(app).getNextStartedActivity().getAction());
        }
    }

    /**
     * The null receiver works only for static fields, and a boxed value such as 0 is unboxed into
     * an int field.
     */
    static void set(Class<?> c, String f, Object v) throws Exception {
        var x = c.getDeclaredField(f);
        x.setAccessible(true);
        x.set(null, v);
    }

    /**
     * Sends five Home presses as new intents from cleared counters. It returns the test's latest
     * alert dialog, which may be one shown earlier, or null if none was shown.
     */
    static AlertDialog press5() throws Exception {
        set(com.welrovan.ios.core.activity.Home.class, "homePresses", 0);
        set(DialogRate.class, "shownThisRun", false);
        for (int i = 0; i < 5; i++) c.newIntent(new Intent());
        Fixture.idle(500);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Job 25: rate dialog on a Home press past the 5th once locked, not again once rated. */
    @Test
    public void rateDialog() throws Exception {
        home();
        DialogRate.daLockScreen = false;
        assertNull(press5());
        DialogRate.daLockScreen = true;
        // This press comes after five, now with the lock flag set, and is expected to show the
        // rate dialog.
        c.newIntent(new Intent());
        Fixture.idle(500);
        var d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(BUTTON_POSITIVE).performClick();
        Fixture.idle(500);
        assertEquals("market://details?id=" + a.getPackageName(), started());
        // Getting the same object back means no newer dialog appeared after rating.
        assertSame(d, press5());
    }
}
