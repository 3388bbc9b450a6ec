package com.welrovan.ios;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static android.view.View.*;
import static com.iphone.launcher.ios13.ilauncher.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    public static class People extends ContentProvider {
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            boolean ph = u.getPath().contains("phones");
            MatrixCursor c = new MatrixCursor(ph ? new String[]{"data1"} : new String[]{"_id", "display_name", "has_phone_number"});
            c.addRow(ph ? new Object[]{5} : new Object[]{1, "Renée", 1});
            if (!ph) c.addRow(new Object[]{2, "Bob", 1});
            return c;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Lets another app answer action (with data scheme s). */
    static void handler(String action, String s) throws Exception {
        ComponentName c = new ComponentName("h", action);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (s != null) f.addDataScheme(s);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /** Drags a finger over the desktop by (dx, dy). */
    static void drag(Activity h, int dx, int dy) {
        View v = h.findViewById(activity_home_desktop);
        for (int i = 0; i < 6; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? 0 : i == 5 ? 1 : 2, 9 + dx * i / 4, 9 + dy * i / 4, 0));
        settle();
    }

    /** Waits for the app's worker threads, then runs what they posted. */
    static void settle() {
        Fixture.idle(1000);
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith("com.welrovan"))
                try { t.join(9000); } catch (InterruptedException e) { }
        Fixture.idle(1000);
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        settle();
    }

    /** Texts of view tv in the rows of list rv. */
    static String rows(Activity a, int rv, int tv) {
        ViewGroup g = a.findViewById(rv);
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++)
            s += ((TextView) g.getChildAt(i).findViewById(tv)).getText() + ",";
        return s;
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void tap(Activity a, int list, int i) {
        ((ViewGroup) a.findViewById(list)).getChildAt(i).performClick();
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getAction() + " " + (i.getData() == null ? i.getComponent().getPackageName() : i.getData());
    }

    /** Job 3, accent rule: pull down, type, show more, contacts, store row, long-press info. */
    @Test
    public void searchPanel() throws Exception {
        for (int i = 0; i < 10; i++) Fixture.installApp("z" + i, "Zéta " + i, 0);
        Robolectric.setupContentProvider(People.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        handler(Intent.ACTION_VIEW, "market");
        Activity h = Fixture.startHome().get();
        int et = activity_home_search_actionbar_et, rc = activity_home_search_rc;
        drag(h, 0, 600);
        type(h, et, "ZETA");
        assertEquals(8, ((ViewGroup) h.findViewById(rc)).getChildCount());
        assertEquals(VISIBLE, vis(h, activity_home_search_llExt));
        h.findViewById(activity_home_search_applications).performClick();
        Fixture.idle(500);
        assertEquals(10, ((ViewGroup) h.findViewById(rc)).getChildCount());
        type(h, et, "xyz");
        assertEquals(GONE, vis(h, activity_home_search_applications));
        type(h, et, "renee");
        assertEquals("Renée,", rows(h, activity_home_search_rcContacts, search_bar_new_contact_item_tvName));
        type(h, et, "zêta 3");
        assertEquals("Zéta 3,", rows(h, rc, tvLabel));
        h.findViewById(activity_home_search_ext_store).performClick();
        assertEquals("android.intent.action.VIEW market://search?q=z%C3%AAta%203", started(h));
        settle();
        assertEquals(GONE, vis(h, activity_home_search));
        drag(h, 0, 600);
        type(h, et, "zeta 4");
        ((ViewGroup) h.findViewById(rc)).getChildAt(0).performLongClick();
        shadowOf(h.getApplication()).getLatestPopupWindow().getContentView().findViewById(view_popup_window_ext_info).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:z4", started(h));
    }

    /** Rule: empty query suggests launched apps, newest first, then default apps; gone apps are skipped. */
    @Test
    public void suggestions() throws Exception {
        Fixture.installApp("com.android.chrome", "Chrome", 0);
        Fixture.installApp("alpha", "Alpha", 0);
        Fixture.installApp("bravo", "Bravo", 0);
        Fixture.installApp("c", "Charlie", 0);
        Fixture.installApp("com.google.android.gm", "Gmail", 0);
        Activity h = Fixture.startHome().get();
        App.get().dbHelper.saveRecentApp("gone", System.currentTimeMillis());
        for (String s : new String[]{"alpha", "bravo"}) {
            drag(h, 0, 600);
            type(h, activity_home_search_actionbar_et, s);
            tap(h, activity_home_search_rc, 0);
            assertEquals("android.intent.action.MAIN " + s, started(h));
            settle();
        }
        drag(h, 0, 600);
        assertEquals("Bravo,Alpha,Chrome,Gmail,", rows(h, activity_home_search_rc, tvLabel));
    }
}
