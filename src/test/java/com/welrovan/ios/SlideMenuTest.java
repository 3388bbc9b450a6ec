package com.welrovan.ios;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.ios.activity.settings.SettingsSlideMenu;
import com.welrovan.ios.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.*;
import static android.view.View.*;
import static com.iphone.launcher.ios13.ilauncher.R.id.*;
import static com.welrovan.ios.SearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

    /** Back, then the frames that let the drawer slide shut. */
    static void back(Activity h) {
        h.onBackPressed();
        for (int i = 0; i < 20; i++) {
            h.findViewById(activity_home_drawerLayout).computeScroll();
            Fixture.idle(250);
        }
    }

    static void ok(int b) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(b).performClick();
        Fixture.idle(500);
    }

    static void action(Activity s, int list, int i) {
        ((ViewGroup) s.findViewById(list)).getChildAt(i).findViewById(activity_settings_slide_menu_ivAction).performClick();
        Fixture.idle(500);
    }

    /** Job 4: drawer from page 0 with suggestions, cards, search, app-lock card and Edit. */
    @Test
    public void slideMenu() throws Exception {
        Fixture.installApp("com.android.chrome", "Chrome", 0);
        Fixture.installApp("a", "Zéta A", 0);
        Fixture.installApp("b", "Zeta B", 0);
        Activity h = Fixture.startHome().get();
        drag(h, 400, 0);
        int rc = view_slide_menu_apps_rc, tv = suggestion_item_tvLabel, et = view_slide_menu_actionbar_etSearch;
        assertEquals("Chrome,", rows(h, rc, tv));
        assertEquals(VISIBLE, vis(h, view_slide_permission));
        assertEquals(VISIBLE, vis(h, view_slide_permission_weather));
        assertEquals(GONE, vis(h, view_slide_menu_rlDefault));
        type(h, et, "ZETA");
        assertEquals("Zeta B,Zéta A,", rows(h, rc, tv));
        assertEquals(GONE, vis(h, view_slide_permission));
        tap(h, rc, 0);
        assertEquals("android.intent.action.MAIN b", started(h));
        type(h, et, "");
        assertEquals(VISIBLE, vis(h, view_slide_permission));
        h.findViewById(view_slide_menu_rlAppLock).performClick();
        assertTrue(shadowOf(h).getNextStartedActivity().getComponent().getClassName().endsWith("SettingsAppLock"));
        h.findViewById(view_slide_menu_app_lock_ivClose).performClick();
        back(h);
        drag(h, 400, 0);
        assertEquals("Zeta B,Chrome,", rows(h, rc, tv));
        assertEquals(GONE, vis(h, view_slide_menu_rlAppLock));
        h.findViewById(view_slide_menu_tvEdit).performClick();
        assertEquals(22101, shadowOf(h).getNextStartedActivityForResult().requestCode);
    }

    /** Job 18: hide and re-add sections; Done saves and Home re-lays the menu, Cancel keeps it. */
    @Test
    public void settingsSlideMenu() throws Exception {
        Activity h = Fixture.startHome().get();
        drag(h, 400, 0);
        h.findViewById(view_slide_menu_tvEdit).performClick();
        IntentForResult r = shadowOf(h).getNextStartedActivityForResult();
        Activity s = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        int rc = activity_settings_slide_menu_rcView, more = activity_settings_slide_menu_rcView_more;
        assertEquals(GONE, vis(s, activity_settings_slide_menu_tvMore));
        action(s, rc, 1);
        action(s, rc, 1);
        action(s, more, 0);
        assertEquals("Contacts,", rows(s, more, activity_settings_slide_menu_tvName));
        s.findViewById(activity_settings_slide_menu_tvDone).performClick();
        shadowOf(h).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
        ViewGroup c = h.findViewById(view_slide_menu_content);
        assertEquals(2, c.getChildCount());
        assertEquals(view_slide_menu_weather, c.getChildAt(1).getId());
        s = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        action(s, rc, 0);
        s.findViewById(activity_settings_slide_menu_tvCancel).performClick();
        assertEquals(2, App.get().dbHelper.getSlideMenu(true).size());
    }

    /** Rule: closing the contacts card in search turns contact search off for the slide menu too; the weather card turns weather off. */
    @Test
    public void closeCards() throws Exception {
        Activity h = Fixture.startHome().get();
        drag(h, 0, 600);
        for (int b : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            h.findViewById(activity_home_search_permission_contact_ivClose).performClick();
            ok(b);
            assertEquals(b == BUTTON_NEGATIVE, AppSettings.get().isEnableSearchContacts());
        }
        assertEquals(GONE, vis(h, activity_home_search_permission_contact));
        back(h);
        drag(h, 400, 0);
        assertEquals(GONE, vis(h, view_slide_permission));
        h.findViewById(view_slide_permission_weather_ivClose).performClick();
        ok(BUTTON_POSITIVE);
        assertEquals(GONE, vis(h, view_slide_permission_weather));
        assertFalse(AppSettings.get().enableWeather());
    }
}
