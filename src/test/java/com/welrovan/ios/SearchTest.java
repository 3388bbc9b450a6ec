/*
 * Robolectric tests of Home's search panel and suggestions, plus static helpers that the other
 * test classes import. home() fills the shared fields c and a, which drag, type, click, row, rows,
 * vis and started all read, so it must run first. Helpers that change text or scroll end in settle
 * so that search work on app threads has finished before asserting.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.util.concurrent.*;

import static android.view.View.*;
import static com.iphone.launcher.ios13.ilauncher.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    public static class People extends SearchRecentSuggestionsProvider {
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number", "data1"});
            c.addRow(new Object[]{1, "Renée", 1, 5});
            c.addRow(new Object[]{2, "Bob", 1, 6});
            return c;
        }
        public boolean onCreate() { return true; }
    }

    /**
     * Controller and activity of the latest home() call. Tests that open other activities may
     * reassign a so the helpers act on those activities.
     */
    static ActivityController<?> c;
    static Activity a;

    static Activity home() throws Exception {
        return a = (c = Fixture.startHome()).get();
    }

    /**
     * An activity under package "h", with CATEGORY_DEFAULT added because implicit starts only
     * match filters carrying it. The scheme is optional, so both intents with a data URI and
     * intents without one can resolve.
     */
    static void handler(String act, String s) throws Exception {
        var c = new ComponentName("h", act);
        var f = new IntentFilter(act);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (s != null) f.addDataScheme(s);
        var p = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        p.addActivityIfNotPresent(c);
        p.addIntentFilterForActivity(c, f);
    }

    /**
     * Six events: DOWN at i=0, UP at i=5 and MOVE in between, starting at (9,9). For dy=600 the y
     * values are 9, 159, 309, 459, 609 and 759, overshooting the offset by a quarter on the lift.
     */
    static void drag(int dx, int dy) {
        View v = a.findViewById(activity_home_desktop);
        for (int i = 0; i < 6; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? 0 : i == 5 ? 1 : 2, 9 + dx * i / 4, 9 + dy * i / 4, 0));
        settle();
    }

    /** Waits for the app's threads, then runs what they posted. */
    static void settle() {
        // The first idle lets posted work start its threads. Only threads whose own class lies
        // under the app's package are joined, for up to 9 s each, and the second idle runs what
        // they posted back.
        Fixture.idle(1000);
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith("com.welrovan"))
                try { t.join(9000); } catch (InterruptedException e) { }
        Fixture.idle(1000);
    }

    static void type(int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        settle();
    }

    static void click(int id) {
        a.findViewById(id).performClick();
        Fixture.idle(500);
    }

    /**
     * Returns null past the last attached child, which is what ends the loop in rows.
     */
    static View row(int list, int i) {
        return ((ViewGroup) a.findViewById(list)).getChildAt(i);
    }

    /**
     * Each label is followed by a comma, e.g. "A,B,". split(",") drops the trailing empty piece,
     * so its length equals the row count, but an empty list gives "" and a length of 1.
     */
    static String rows(int list, int tv) {
        String s = "";
        for (int i = 0; row(list, i) != null; i++)
            s += ((TextView) row(list, i).findViewById(tv)).getText() + ",";
        return s;
    }

    static void vis(int v, int... ids) {
        for (int id : ids) assertEquals(v, a.findViewById(id).getVisibility());
    }

    /**
     * Takes the next started activity and returns its data URI if it has one, otherwise the
     * package of its component.
     */
    static String started() {
        var i = shadowOf(a).getNextStartedActivity();
        return i.getData() == null ? i.getComponent().getPackageName() : i.getDataString();
    }

    /** Job 3, accents folded: pull down, type, show more, contacts, store row, long-press. */
    @Test
    public void searchPanel() throws Exception {
        for (int i = 0; i < 10; i++) Fixture.installApp("z" + i, "Zéta " + i, 0);
        Robolectric.setupContentProvider(People.class, "com.android.contacts");
        handler(Intent.ACTION_VIEW, "market");
        home();
        int et = activity_home_search_actionbar_et, rc = activity_home_search_rc;
        drag(0, 600);
        // Upper-case, unaccented text matches all ten "Zéta" labels, yet only 8 rows are shown
        // until the applications header is tapped.
        type(et, "ZETA");
        assertEquals(8, rows(rc, tvLabel).split(",").length);
        vis(VISIBLE, activity_home_search_llExt, activity_home_search_applications_tvExt);
        click(activity_home_search_applications);
        assertEquals(10, rows(rc, tvLabel).split(",").length);
        type(et, "xyz");
        vis(GONE, activity_home_search_applications, activity_home_search_contacts);
        type(et, "renee");
        assertEquals("Renée,Renée,", rows(activity_home_search_rcContacts, search_bar_new_contact_item_tvName));
        type(et, "zêta 3");
        assertEquals("Zéta 3,", rows(rc, tvLabel));
        click(activity_home_search_ext_store);
        // The store query carries the typed text percent-encoded as UTF-8: ê becomes %C3%AA and
        // the space becomes %20.
        assertEquals("market://search?q=z%C3%AAta%203", started());
        settle();
        vis(GONE, activity_home_search);
        drag(0, 600);
        type(et, "zeta 4");
        assertTrue(row(rc, 0).performLongClick());
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(view_popup_window_ext_info).performClick();
        assertEquals("package:z4", started());
    }

    /** Rule: a row rebound to another contact never takes the photo load started for the one before. */
    @Test
    public void contactPhotoFollowsRow() throws Exception {
        contactPhotoRace(0, 600, activity_home_search_actionbar_et, activity_home_search_rcContacts, search_bar_new_contact_item_tvThumbnail);
    }

    /**
     * Drags the desktop by (dx, dy) to open a search and types "renee", then "bob", into edit while the photo of
     * the first contact of People (Renée) is held back; then lets it load. The first row of list still shows Bob's
     * letter (he has no photo) in its view letterId.
     */
    static void contactPhotoRace(int dx, int dy, int edit, int list, int letterId) throws Exception {
        // Only Renée (contact 1) has a photo stream, and it blocks on the gate for up to 9 s, then
        // yields no bytes. Typing "bob" rebinds the first row while her load is still held.
        var gate = new CountDownLatch(1);
        // A fresh Glide, whose loaders no load of an earlier test still holds.
        Glide.tearDown();
        Robolectric.setupContentProvider(People.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://com.android.contacts/contacts/1/photo"), () -> {
                    try { gate.await(9, TimeUnit.SECONDS); } catch (InterruptedException e) { }
                    return new ByteArrayInputStream(new byte[0]);
                });
        home();
        drag(dx, dy);
        type(edit, "renee");
        type(edit, "bob");
        gate.countDown();
        // Real time for the held-back load to end on Glide's threads.
        Thread.sleep(1000);
        settle();
        TextView letter = row(list, 0).findViewById(letterId);
        assertEquals(VISIBLE, letter.getVisibility());
        assertEquals("B", letter.getText().toString());
    }

    /** Rule: suggestions are launched apps, newest first, then default apps. */
    @Test
    public void suggestions() throws Exception {
        for (String p : "com.android.chrome alpha bravo c com.google.android.gm".split(" ")) Fixture.installApp(p, p, 0);
        home();
        // A recent entry for a package that is not installed; the expected list below leaves it
        // out.
        App.get().dbHelper.saveRecentApp("gone", System.currentTimeMillis());
        for (String s : "alpha bravo".split(" ")) {
            drag(0, 600);
            type(activity_home_search_actionbar_et, s);
            row(activity_home_search_rc, 0).performClick();
            assertEquals(s, started());
            settle();
        }
        drag(0, 600);
        // Bravo, launched last, comes before alpha, and the two apps with no launches follow.
        assertEquals("bravo,alpha,com.android.chrome,com.google.android.gm,", rows(activity_home_search_rc, tvLabel));
    }
}
