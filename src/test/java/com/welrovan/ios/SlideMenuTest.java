/*
 * Robolectric tests of the slide menu that opens when Home is dragged right, and of
 * SettingsSlideMenu, which edits its sections. They reuse SearchTest's static helpers.
 * fastDragSaved and settingsSlideMenu assign the settings activity to a so that row, click and
 * rows act on it.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.view.*;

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
        // computeScroll advances the drawer's scroller one step per idle, for 20 steps of 250 ms.
        a.onBackPressed();
        for (int i = 0; i < 20; i++) {
            a.findViewById(activity_home_drawerLayout).computeScroll();
            Fixture.idle(250);
        }
    }

    /**
     * Taps a card's close icon, then button b of the confirm dialog that appears.
     */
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
        // A rightward drag opens the drawer.
        drag(400, 0);
        int rc = view_slide_menu_apps_rc, tv = suggestion_item_tvLabel;
        vis(VISIBLE, view_slide_permission, view_slide_permission_weather, view_slide_menu_rlAppLock);
        vis(GONE, view_slide_menu_rlDefault);
        // Upper-case accented text matches both the accented and the plain label, and the expected
        // order puts Zeta B first.
        type(view_slide_menu_actionbar_etSearch, "ZÉTA");
        assertEquals("Zeta B,Zéta A,", rows(rc, tv));
        vis(GONE, view_slide_permission, view_slide_menu_tvEdit);
        assertTrue(row(rc, 1).performLongClick());
        row(rc, 0).performClick();
        assertEquals("b", started());
        type(view_slide_menu_actionbar_etSearch, "");
        click(view_slide_menu_rlAppLock);
        assertTrue(shadowOf(a).getNextStartedActivity().toString().contains("SettingsAppLock"));
        // The app-lock card closes without a dialog.
        click(view_slide_menu_app_lock_ivClose);
        // Declining keeps contact search on; the later check in the search panel shows the
        // accepted close hid the contact prompt.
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
        // Only the app launched from the drawer joins Chrome among the suggestions.
        assertEquals("Zeta B,Chrome,", rows(rc, tv));
        vis(GONE, view_slide_menu_rlAppLock, view_slide_permission, view_slide_permission_weather);
        click(view_slide_menu_tvEdit);
        // Edit starts the editor for a result with code 22101.
        assertEquals(22101, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    /** Rule: a rebound contact row never takes the photo load started for the one before. */
    @Test
    public void contactPhotoFollowsRow() throws Exception {
        contactPhotoRace(400, 0, view_slide_menu_actionbar_etSearch, view_slide_menu_search_contacts_rc, suggestion_item_tvIcon);
    }

    /** Rule: a fast drag past two sections at once saves the order that the list shows. */
    @Test
    public void fastDragSaved() {
        // The settings activity becomes a so the helpers act on it.
        a = Robolectric.buildActivity(SettingsSlideMenu.class).setup().get();
        ViewGroup rv = a.findViewById(activity_settings_slide_menu_rcView);
        View row = rv.getChildAt(0), h = row.findViewById(activity_settings_slide_menu_ivMove);
        float x = h.getLeft() + h.getWidth() / 2f, y = row.getHeight() / 2f;
        for (int i = 0; i < 4; i++) {
            // DOWN and the first MOVE both sit at y. The second MOVE jumps 2.5 row heights at
            // once, and UP lifts there; i/2 yields 0, 0, 1, 1.
            rv.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? 0 : i == 3 ? 1 : 2, x, y + (i / 2) * row.getHeight() * 2.5f, 0));
            // No frame between the long step and the lift: past the list's end the drag would
            // keep scrolling.
            if (i < 2) Fixture.idle(500);
        }
        Fixture.idle(500);
        assertEquals("Contacts,Weather,Siri App Suggestions,", rows(activity_settings_slide_menu_rcView, activity_settings_slide_menu_tvName));
        click(activity_settings_slide_menu_tvDone);
        String ids = "";
        for (var m : App.get().dbHelper.getSlideMenu(true)) ids += m.getId();
        // The saved ids are concatenated in order, so "231" has to match the three names shown
        // above.
        assertEquals("231", ids);
    }

    /** Job 18: Done saves the sections and Home re-lays the menu; Cancel keeps them. */
    @Test
    public void settingsSlideMenu() throws Exception {
        Activity h = home();
        drag(400, 0);
        click(view_slide_menu_tvEdit);
        var r = shadowOf(h).getNextStartedActivityForResult();
        // Started with the intent Home asked for, so it receives the same extras.
        Activity s = a = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        int rc = activity_settings_slide_menu_rcView, more = activity_settings_slide_menu_rcView_more;
        // Removes the second section twice, then adds back the first entry of "more", which leaves
        // only Contacts there.
        action(rc, 1);
        action(rc, 1);
        action(more, 0);
        assertEquals("Contacts,", rows(more, activity_settings_slide_menu_tvName));
        click(activity_settings_slide_menu_tvDone);
        // Passes the editor's result code back to Home, which then lays out the menu without the
        // contact section and puts weather second.
        shadowOf(h).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
        assertNull(h.findViewById(view_slide_menu_search_contacts));
        assertEquals(view_slide_menu_weather, ((ViewGroup) h.findViewById(view_slide_menu_content)).getChildAt(1).getId());
        a = Robolectric.buildActivity(SettingsSlideMenu.class, r.intent).setup().get();
        action(rc, 0);
        click(activity_settings_slide_menu_tvCancel);
        // Cancel after a removal leaves two saved sections, as Done stored them.
        assertEquals(2, App.get().dbHelper.getSlideMenu(true).size());
    }
}
