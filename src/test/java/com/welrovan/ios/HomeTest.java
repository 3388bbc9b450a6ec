/*
 * Robolectric tests of the launcher's Home activity that drive it the way a user would. Each test
 * installs fake apps through Fixture, starts Home, sends synthetic touch and drag events, then
 * reads back view order, stored Item fields, toasts and started intents. The static helpers here
 * are reused by the other test classes through a static import, so their touch timing and label
 * format are shared. restart tears down the previous controller before starting a new Home, so
 * later assertions see persisted state rather than in-memory views.
 */
package com.welrovan.ios;

import android.content.Intent;
import android.os.SystemClock;
import android.view.*;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.util.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import static android.view.DragEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static void apps(String... names) {
        // Each name gives package "p." plus the name and the name itself as label, so "Zed"
        // becomes package p.Zed, launched later as p.Zed/.MainActivity.
        for (String n : names) Fixture.installApp("p." + n, n, 0xFF0000FF);
    }

    /** The labels of the items in g, in order. */
    static String labels(ViewGroup g) {
        // Every label is followed by a comma, the last one included, so X and Y give "X,Y," and an
        // empty group gives the empty string; a null content description shows up as the text
        // null.
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++) s += g.getChildAt(i).getContentDescription() + ",";
        return s;
    }

    static ViewGroup page(Home h, int i) {
        return h.desktop.getPages().get(i);
    }

    /** Finger down on v at (x, y), held ms, then the given action at (x + d, y + d). */
    static void press(View v, float x, float y, long ms, int action, float d) {
        // Both events share t as their down time, and the second one is stamped t + ms, so the
        // view sees a finger held for ms milliseconds.
        long t = SystemClock.uptimeMillis();
        // Action 0 is MotionEvent.ACTION_DOWN; the last argument is the meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, 0, x, y, 0));
        // Fixture.idle runs between the two events so delayed work posted on the down event, such
        // as a long-press check, can happen before the second event.
        Fixture.idle(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, action, x + d, y + d, 0));
        // A further 300 ms lets work posted by the second event settle before callers assert.
        Fixture.idle(300);
    }

    /** Long-presses and moves item v: the drag starts. */
    static void drag(View v) {
        // The finger is held 1000 ms at (9, 9), then moved 60 px on each axis to (69, 69). The
        // drag-started event then goes to the root so every view in the window hears it, carrying
        // the item's tag as local state.
        press(v, 9, 9, 1000, MotionEvent.ACTION_MOVE, 60);
        dragEvent(v.getRootView(), ACTION_DRAG_STARTED, 0, 0, v.getTag());
    }

    /** The dragged item lands on target at (x, y). */
    static void drop(View target, float x, float y, Object item) {
        // Only the target gets the drop, but the drag-ended event goes to the root view, as the
        // system notifies every view that took part in the drag.
        dragEvent(target, ACTION_DROP, x, y, item);
        dragEvent(target.getRootView(), ACTION_DRAG_ENDED, 0, 0, item);
    }

    /** The drag event of action at (x, y) reaches target, as the system delivers it. */
    static void dragEvent(View target, int action, float x, float y, Object item) {
        // Only action, coordinates and local state are set on the built event; clip data and
        // description stay unset.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(item).build());
    }

    /** Ends launcher c (if any) and starts a new one on the same database and settings. */
    static ActivityController<Home> restart(ActivityController<Home> c) throws Exception {
        // The old activity is paused, stopped and destroyed in that order before a new Home
        // starts, so the next one has to load from storage.
        if (c != null) c.pause().stop().destroy();
        c = Fixture.startHome();
        // Clearing pending activities means a later started() call only sees intents fired after
        // the restart.
        shadowOf(c.get()).clearNextStartedActivities();
        return c;
    }

    /** The component (or chooser target) of the next activity started. */
    static String started(Home h) {
        Intent i = shadowOf(h).getNextStartedActivity();
        // A chooser intent has no component, so the wrapped EXTRA_INTENT is returned as text; a
        // direct intent gives the short flattened component, such as p.Zed/.MainActivity. Calling
        // this when nothing was started fails on the null intent.
        return i.getComponent() == null ? "" + i.getParcelableExtra(Intent.EXTRA_INTENT) : i.getComponent().flattenToShortString();
    }

    /** Job 1: first-start layout (dock first, pages in order), tap launches, edit mode and its menu. */
    @Test
    public void homeScreen() throws Exception {
        // Gmail and Chrome are installed before 23 apps named A10 to A32 and Zed, 25 apps in all;
        // on first start the two known apps must go to the dock and Zed must land alone on a
        // second page.
        Fixture.installApp("com.google.android.gm", "Gmail", 0);
        Fixture.installApp("com.android.chrome", "Chrome", 0);
        for (int i = 10; i < 33; i++) apps("A" + i);
        apps("Zed");
        Home h = restart(null).get();
        assertEquals("Chrome,Gmail,", labels(h.dock));
        assertEquals(2, h.desktop.getAdapter().getCount());
        assertEquals("Zed,", labels(page(h, 1)));
        assertTrue(labels(page(h, 0)).startsWith("A10,A11,A12,A13,A14,"));
        // A15 is the sixth child of page 0 and must be stored with page 0, x 1 and y 1.
        Item a15 = (Item) page(h, 0).getChildAt(5).getTag();
        assertEquals("A15 0 1 1", a15.getLabel() + " " + a15.getPage() + " " + a15.getX() + " " + a15.getY());
        // A 50 ms tap with no movement must launch Zed's main activity.
        press(page(h, 1).getChildAt(0), 9, 9, 50, MotionEvent.ACTION_UP, 0);
        assertEquals("p.Zed/.MainActivity", started(h));
        View dock = h.dock;
        // A 1000 ms hold near the dock's right edge must bring up the desktop edit options.
        press(dock, dock.getWidth() - 9, 9, 1000, MotionEvent.ACTION_UP, 0);
        assertEquals(VISIBLE, h.findViewById(R.id.activity_home_desktopEditOptionView).getVisibility());
        // Page removal must be refused with a toast while the page still holds items, leaving both
        // pages in place.
        h.findViewById(R.id.view_desktop_option_remove_page).performClick();
        assertEquals("This page is not empty. Can not delete this page.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, h.desktop.getPages().size());
        // Choosing wallpaper must start a SET_WALLPAPER chooser and also leave edit mode.
        h.findViewById(R.id.view_desktop_option_wallpaper).performClick();
        assertTrue(started(h).contains("SET_WALLPAPER"));
        assertFalse(h.desktop.inEditMode);
        h.findViewById(R.id.view_desktop_option_settings).performClick();
        assertTrue(started(h).endsWith("SettingsActivityNew"));
    }

    /** Job 1 rules: a drag moves an item (onto a page added at the edge), Remove hides it for good, an empty page goes. */
    @Test
    public void editMode() throws Exception {
        apps("X", "Y");
        ActivityController<Home> c = Fixture.startHome();
        Home h = c.get();
        // Page 0 lists iLauncher before X and Y, so X is child 1.
        assertEquals("iLauncher,X,Y,", labels(page(h, 0)));
        View x = page(h, 0).getChildAt(1);
        Item item = (Item) x.getTag();
        drag(x);
        assertEquals(VISIBLE, h.findViewById(R.id.activity_home_dropBar).getVisibility());
        View p0 = page(h, 0);
        // A location event at width - 1 holds the dragged item at the page's last pixel column;
        // after a second the pager must be on page 1.
        dragEvent(p0, ACTION_DRAG_LOCATION, p0.getWidth() - 1, 50, item);
        Fixture.idle(1000);
        assertEquals(1, h.desktop.getCurrentItem());
        // Dropping at (100, 100) on page 1 must move X there and close its gap on page 0.
        drop(page(h, 1), 100, 100, item);
        assertEquals("iLauncher,Y,", labels(page(h, 0)));
        assertEquals("X,", labels(page(h, 1)));
        View y = page(h, 0).getChildAt(1);
        drag(y);
        drop(h.findViewById(R.id.activity_home_dropBar_remove), 1, 1, y.getTag());
        assertEquals("iLauncher,", labels(page(h, 0)));
        // X still sits on page 1, so the page count must stay at two after this click.
        h.findViewById(R.id.view_desktop_option_remove_page).performClick();
        assertEquals(2, h.desktop.getPages().size());

        // After a restart the removal and the move must come back from storage, with X at page 1,
        // x 1 and y 1.
        h = (c = restart(c)).get();
        assertEquals("iLauncher,", labels(page(h, 0)));
        Item moved = (Item) page(h, 1).getChildAt(0).getTag();
        assertEquals("X 1 1 1", moved.getLabel() + " " + moved.getPage() + " " + moved.getX() + " " + moved.getY());
        h.desktop.setCurrentItem(1, false);
        drag(page(h, 1).getChildAt(0));
        // Removing X empties page 1, so removing the page now succeeds and leaves one.
        drop(h.findViewById(R.id.activity_home_dropBar_remove), 1, 1, moved);
        h.findViewById(R.id.view_desktop_option_remove_page).performClick();
        assertEquals(1, h.desktop.getPages().size());
        // The remaining item is saved again with the value 2; after a restart page 0 must show no
        // item while the single page is kept.
        Setup.dataManager().saveItem((Item) page(h, 0).getChildAt(0).getTag(), 2);
        h = restart(c).get();
        assertEquals("", labels(page(h, 0)));
        assertEquals(1, h.desktop.getPages().size());
    }

    /** Job 2: the loading cover goes once the dock is loaded; the tutorial shows on first start only, its taps step through it. */
    @Test
    public void firstStartTutorial() throws Exception {
        // A fresh start: the loading cover must already be gone and the tutorial overlay visible.
        apps("X");
        ActivityController<Home> c = Fixture.startHome();
        Home h = c.get();
        View help = h.findViewById(R.id.rlHelpSwipe);
        assertEquals(GONE, h.findViewById(R.id.activity_home_loading).getVisibility());
        assertEquals(VISIBLE, help.getVisibility());
        // Each tap on the overlay advances one step, first to the search hint, then to the
        // home-bar hint with its bar shown; the first-help flag stays set until the last tap hides
        // the overlay.
        help.performClick();
        android.widget.TextView tv = h.findViewById(R.id.activity_home_swipe_help_tvCenter);
        assertEquals(h.getString(R.string.help_swipe_search), tv.getText().toString());
        help.performClick();
        assertEquals(h.getString(R.string.help_swipe_home_bar), tv.getText().toString());
        assertEquals(VISIBLE, h.findViewById(R.id.activity_home_rlSwipe_llHomeBar).getVisibility());
        assertTrue(AppSettings.get().isFirstHelpSwipe());
        help.performClick();
        assertEquals(GONE, help.getVisibility());
        assertFalse(AppSettings.get().isFirstHelpSwipe());
        // Because the flag was cleared, a restarted Home must keep the tutorial hidden.
        h = restart(c).get();
        assertEquals(GONE, h.findViewById(R.id.rlHelpSwipe).getVisibility());
    }
}
