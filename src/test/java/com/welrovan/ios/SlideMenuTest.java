package com.welrovan.ios;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsSlideMenu;
import com.welrovan.ios.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static android.app.Activity.*;
import static android.content.DialogInterface.*;
import static android.view.View.*;
import static com.welrovan.ios.SearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

    static Activity open() throws Exception {
        Activity h = Fixture.startHome().get();
        drag(h.findViewById(R.id.activity_home_desktop), 400, 0);
        return h;
    }

    static void row(Activity a, int list, int i) {
        ((ViewGroup) a.findViewById(list)).getChildAt(i).findViewById(R.id.activity_settings_slide_menu_ivAction).performClick();
        Fixture.idle(500);
    }

    static void button(int b) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(b).performClick();
        Fixture.idle(500);
    }

    /** Job 4: drawer from page 0 with suggestions, cards, search, app-lock card and Edit. */
    @Test
    public void slideMenu() throws Exception {
        Fixture.installApp("com.android.chrome", "Chrome", 0);
        Fixture.installApp("z.a", "Zéta A", 0);
        Fixture.installApp("z.b", "Zeta B", 0);
        Activity h = open();
        int rc = R.id.view_slide_menu_apps_rc, tv = R.id.suggestion_item_tvLabel, et = R.id.view_slide_menu_actionbar_etSearch;
        assertEquals("Chrome,", rows(h, rc, tv));
        assertEquals(VISIBLE, vis(h, R.id.view_slide_permission));
        assertEquals(VISIBLE, vis(h, R.id.view_slide_permission_weather));
        assertEquals(GONE, vis(h, R.id.view_slide_menu_rlDefault));
        type(h, et, "ZETA");
        assertEquals("Zeta B,Zéta A,", rows(h, rc, tv));
        assertEquals(VISIBLE, vis(h, R.id.view_slide_menu_search_ext));
        assertEquals(GONE, vis(h, R.id.view_slide_permission));
        assertEquals(GONE, vis(h, R.id.view_slide_menu_tvEdit));
        ((ViewGroup) h.findViewById(rc)).getChildAt(0).performClick();
        assertEquals("android.intent.action.MAIN z.b", started(h));
        type(h, et, "");
        assertEquals(VISIBLE, vis(h, R.id.view_slide_permission));
        h.findViewById(R.id.view_slide_menu_rlAppLock).performClick();
        assertEquals("com.welrovan.ios.activity.settings.SettingsAppLock", shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        h.findViewById(R.id.view_slide_menu_app_lock_ivClose).performClick();
        assertFalse(AppSettings.get().showAppLockSlideMenu());
        h.onBackPressed();
        settle();
        System.out.println("OPEN? " + ((androidx.drawerlayout.widget.DrawerLayout) h.findViewById(R.id.activity_home_drawerLayout)).isDrawerOpen(3));
        drag(h.findViewById(R.id.activity_home_desktop), 400, 0);
        System.out.println("OPEN? " + ((androidx.drawerlayout.widget.DrawerLayout) h.findViewById(R.id.activity_home_drawerLayout)).isDrawerOpen(3));
        assertEquals("Zeta B,Chrome,", rows(h, rc, tv));
        assertEquals(GONE, vis(h, R.id.view_slide_menu_rlAppLock));
        h.findViewById(R.id.view_slide_menu_tvEdit).performClick();
        assertEquals(22101, shadowOf(h).getNextStartedActivityForResult().requestCode);
    }

    /** Job 18: SettingsSlideMenu hides and re-adds sections; Done saves and Home re-lays the menu, Cancel keeps it. */
    @Test
    public void settingsSlideMenu() throws Exception {
        Activity h = open();
        h.findViewById(R.id.view_slide_menu_tvEdit).performClick();
        IntentForResult r = shadowOf(h).getNextStartedActivityForResult();
        Activity s = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        int rc = R.id.activity_settings_slide_menu_rcView, more = R.id.activity_settings_slide_menu_rcView_more, tv = R.id.activity_settings_slide_menu_tvName;
        assertEquals(GONE, vis(s, R.id.activity_settings_slide_menu_tvMore));
        row(s, rc, 1);
        row(s, rc, 1);
        row(s, more, 0);
        assertEquals("Siri App Suggestions,Weather,", rows(s, rc, tv));
        assertEquals("Contacts,", rows(s, more, tv));
        assertEquals(VISIBLE, vis(s, R.id.activity_settings_slide_menu_tvMore));
        s.findViewById(R.id.activity_settings_slide_menu_tvDone).performClick();
        assertEquals(RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(h).receiveResult(r.intent, RESULT_OK, null);
        ViewGroup c = h.findViewById(R.id.view_slide_menu_content);
        assertEquals(2, c.getChildCount());
        assertEquals(R.id.view_slide_menu_weather, c.getChildAt(1).getId());
        s = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        row(s, rc, 0);
        s.findViewById(R.id.activity_settings_slide_menu_tvCancel).performClick();
        assertEquals(RESULT_CANCELED, shadowOf(s).getResultCode());
        assertEquals(2, App.get().dbHelper.getSlideMenu(true).size());
    }

    /** Rule: closing the contacts card in search and the weather card in the menu switches the features off for both. */
    @Test
    public void closeCards() throws Exception {
        Activity h = Fixture.startHome().get();
        drag(h.findViewById(R.id.activity_home_desktop), 0, 600);
        assertEquals(VISIBLE, vis(h, R.id.activity_home_search_permission_contact));
        for (int b : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            h.findViewById(R.id.activity_home_search_permission_contact_ivClose).performClick();
            button(b);
            assertEquals(b == BUTTON_NEGATIVE, AppSettings.get().isEnableSearchContacts());
        }
        assertEquals(GONE, vis(h, R.id.activity_home_search_permission_contact));
        h.onBackPressed();
        settle();
        drag(h.findViewById(R.id.activity_home_desktop), 400, 0);
        assertEquals(GONE, vis(h, R.id.view_slide_permission));
        h.findViewById(R.id.view_slide_permission_weather_ivClose).performClick();
        button(BUTTON_POSITIVE);
        assertEquals(GONE, vis(h, R.id.view_slide_permission_weather));
        assertFalse(AppSettings.get().enableWeather());
    }
}
