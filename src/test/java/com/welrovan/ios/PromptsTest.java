package com.welrovan.ios;

import android.app.*;
import android.content.Intent;
import android.view.View;

import com.welrovan.ios.activity.Home;
import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.DialogRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

import static android.content.DialogInterface.*;
import static android.view.View.*;
import static com.iphone.launcher.ios13.ilauncher.R.id.*;
import static com.welrovan.ios.SearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    static int grant(Activity h, int code, String p) {
        int asked = shadowOf(h).getLastRequestedPermission().requestCode;
        shadowOf(h.getApplication()).grantPermissions("android.permission." + p);
        h.onRequestPermissionsResult(code, new String[]{p}, new int[1]);
        Fixture.idle(500);
        return asked;
    }

    /** Job 24: overlay, storage, contacts and location requests, and what a grant changes. */
    @Test
    public void homePermissions() throws Exception {
        handler("android.settings.action.MANAGE_OVERLAY_PERMISSION", "package");
        ActivityController<Home> c = Fixture.startHome();
        Home h = c.get();
        ShadowActivity.IntentForResult r = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(1252, r.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(h).receiveResult(r.intent, 0, null);
        assertTrue(shadowOf(h.getApplication()).getNextStartedService().getComponent().getClassName().endsWith("OverlayService"));
        c.newIntent(new Intent());
        assertEquals(1253, shadowOf(h).getLastRequestedPermission().requestCode);
        drag(h, 0, 600);
        h.findViewById(activity_home_search_permission_contact).performClick();
        assertEquals(1256, grant(h, 1256, "READ_CONTACTS"));
        assertEquals(GONE, vis(h, activity_home_search_permission_contact));
        assertEquals(GONE, vis(h, view_slide_permission));
        h.findViewById(view_slide_permission_weather).performClick();
        assertEquals(1257, grant(h, 1257, "ACCESS_FINE_LOCATION"));
        assertEquals(VISIBLE, vis(h, view_slide_permission_weather));
        grant(h, 1257, "ACCESS_COARSE_LOCATION");
        assertEquals(GONE, vis(h, view_slide_permission_weather));
    }

    /** Job 24: notification access (DialogPermission), then write-settings and accessibility dialogs of OverlayService. */
    @Test
    public void settingsPermissions() throws Exception {
        String n = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", w = "android.settings.action.MANAGE_WRITE_SETTINGS",
                a = "android.settings.ACCESSIBILITY_SETTINGS";
        handler(n, null);
        handler(w, "package");
        handler(a, null);
        ShadowSettings.setCanDrawOverlays(true);
        Activity s = Robolectric.buildActivity(SettingsActivityNew.class).setup().get();
        for (int b : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            s.findViewById(activity_settings_new_notification_access).performClick();
            Fixture.idle(500);
            ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
            Fixture.idle(500);
        }
        assertEquals(n, shadowOf(s).getNextStartedActivity().getAction());
        assertNull(shadowOf(s).getNextStartedActivity());
        for (int style : new int[]{1, 3}) {
            Robolectric.buildService(OverlayService.class, new Intent(OverlayService.ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION)
                    .putExtra("style", style)).create().startCommand(0, 0);
            Fixture.idle(500);
            for (View v : ((ShadowWindowManagerImpl) shadowOf(s.getWindowManager())).getViews())
                if (v.findViewById(dialog_text_tvYes) != null) v.findViewById(dialog_text_tvYes).performClick();
            assertEquals(style == 1 ? w : a, shadowOf(s.getApplication()).getNextStartedActivity().getAction());
        }
    }

    static void set(Class<?> c, String f, Object v) throws Exception {
        Field x = c.getDeclaredField(f);
        x.setAccessible(true);
        x.set(null, v);
    }

    static Dialog press5(ActivityController<Home> c) throws Exception {
        set(com.welrovan.ios.core.activity.Home.class, "homePresses", 0);
        set(DialogRate.class, "shownThisRun", false);
        for (int i = 0; i < 5; i++) c.newIntent(new Intent());
        Fixture.idle(500);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Job 25: rate dialog after five Home presses, only once the phone was locked, never again once rated. */
    @Test
    public void rateDialog() throws Exception {
        ActivityController<Home> c = Fixture.startHome();
        DialogRate.daLockScreen = false;
        assertNull(press5(c));
        DialogRate.daLockScreen = true;
        AlertDialog d = (AlertDialog) press5(c);
        d.getButton(BUTTON_POSITIVE).performClick();
        Fixture.idle(500);
        assertEquals("market://details?id=" + c.get().getPackageName(), shadowOf(c.get()).getNextStartedActivity().getDataString());
        assertSame(d, press5(c));
    }
}
