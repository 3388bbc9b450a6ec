package com.welrovan.ios;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.ios.activity.settings.SettingsSlideMenu;
import com.welrovan.ios.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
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
    static void back() {
        a.onBackPressed();
        for (int i = 0; i < 20; i++) {
            a.findViewById(activity_home_drawerLayout).computeScroll();
            Fixture.idle(250);
        }
    }

    static void close(int id, int b) {
        click(id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(b).performClick();
        Fixture.idle(500);
    }

    static void action(int list, int i) {
        row(list, i).findViewById(activity_settings_slide_menu_ivAction).performClick();
        Fixture.idle(500);
    }

    /** Job 4, rule: drawer suggestions, search, cards (closing one turns its feature off), Edit. */
    @Test
    public void slideMenu() throws Exception {
        Fixture.installApp("com.android.chrome", "Chrome", 0);
        Fixture.installApp("a", "Zéta A", 0);
        Fixture.installApp("b", "Zeta B", 0);
        home();
        drag(400, 0);
        int rc = view_slide_menu_apps_rc, tv = suggestion_item_tvLabel;
        vis(VISIBLE, view_slide_permission, view_slide_permission_weather, view_slide_menu_rlAppLock);
        vis(GONE, view_slide_menu_rlDefault);
        type(view_slide_menu_actionbar_etSearch, "ZÉTA");
        assertEquals("Zeta B,Zéta A,", rows(rc, tv));
        vis(GONE, view_slide_permission, view_slide_menu_tvEdit);
        row(rc, 0).performClick();
        assertEquals("b", started());
        type(view_slide_menu_actionbar_etSearch, "");
        click(view_slide_menu_rlAppLock);
        assertTrue(shadowOf(a).getNextStartedActivity().toString().contains("SettingsAppLock"));
        click(view_slide_menu_app_lock_ivClose);
        close(view_slide_menu_permission_ivClose, BUTTON_NEGATIVE);
        assertTrue(AppSettings.get().isEnableSearchContacts());
        close(view_slide_menu_permission_ivClose, BUTTON_POSITIVE);
        close(view_slide_permission_weather_ivClose, BUTTON_POSITIVE);
        assertFalse(AppSettings.get().enableWeather());
        back();
        drag(0, 600);
        vis(GONE, activity_home_search_permission_contact);
        back();
        drag(400, 0);
        assertEquals("Zeta B,Chrome,", rows(rc, tv));
        vis(GONE, view_slide_menu_rlAppLock, view_slide_permission, view_slide_permission_weather);
        click(view_slide_menu_tvEdit);
        assertEquals(22101, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    /** Job 18: Done saves the sections and Home re-lays the menu; Cancel keeps them. */
    @Test
    public void settingsSlideMenu() throws Exception {
        Activity h = home();
        drag(400, 0);
        click(view_slide_menu_tvEdit);
        var r = shadowOf(h).getNextStartedActivityForResult();
        Activity s = a = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        int rc = activity_settings_slide_menu_rcView, more = activity_settings_slide_menu_rcView_more;
        action(rc, 1);
        action(rc, 1);
        action(more, 0);
        assertEquals("Contacts,", rows(more, activity_settings_slide_menu_tvName));
        click(activity_settings_slide_menu_tvDone);
        shadowOf(h).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
        assertNull(h.findViewById(view_slide_menu_search_contacts));
        assertEquals(view_slide_menu_weather, ((ViewGroup) h.findViewById(view_slide_menu_content)).getChildAt(1).getId());
        a = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        action(rc, 0);
        click(activity_settings_slide_menu_tvCancel);
        assertEquals(2, App.get().dbHelper.getSlideMenu(true).size());
    }
}
