/*
 * Robolectric test of hiding apps. It marks apps hidden through the settings screens, then reads
 * the launcher's desktop and search results to see where they still appear. desk and pick both
 * idle the looper between steps. desk also waits on the app's own threads, so the search results
 * are in place before they are read.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.*;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.widget.CellContainer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {

    private Activity h;

    /** Desktop labels, then the visibility of search results for q. */
    private String desk(String q) {
        // Builds the desktop labels from every page's cells, each followed by a comma, then
        // appends the search list's visibility as a number. For example, the result is
        // Qmail,Qmaps,0 when the list is VISIBLE, and GONE gives 8.
        String s = "";
        for (CellContainer c : com.welrovan.ios.core.activity.Home.launcher.desktop.getPages())
            for (View v : c.getAllCells())
                if (v.getTag() instanceof Item) s += ((Item) v.getTag()).getLabel() + ",";
        ((TextView) h.findViewById(R.id.activity_home_search_actionbar_et)).setText(q);
        Fixture.idle(500);
        // Joins each thread whose class is under the app's package, waiting up to 9 s for each, so
        // background search work has finished.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith("com.welrovan"))
                try { t.join(9000); } catch (InterruptedException e) { }
        Fixture.idle(500);
        return s + h.findViewById(R.id.activity_home_search_applications).getVisibility();
    }

    /** Add tile, then taps rows l in SettingsHideAppSelect and leaves. */
    private void pick(Activity list, String... l) {
        ViewGroup g = list.findViewById(R.id.activity_settings_hide_apps_rcView);
        // The last row of the hidden-apps list is the add tile, which opens the selector.
        g.getChildAt(g.getChildCount() - 1).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsHideAppSelect.class.getName(), i.getComponent().getClassName());
        ActivityController<?> c = Robolectric.buildActivity(SettingsHideAppSelect.class, i).setup();
        Fixture.idle(500);
        ViewGroup r = c.get().findViewById(R.id.activity_settings_hide_app_select_rcView);
        for (String s : l)
            for (int k = 0; k < r.getChildCount(); k++)
                if (s.equals(((TextView) r.getChildAt(k).findViewById(R.id.activity_settings_hide_app_select_item_tvLabel)).getText()))
                    r.getChildAt(k).performClick();
        // The selector is finished and paused before control returns to the hidden-apps screen.
        c.get().finish();
        c.pause();
        Fixture.idle(500);
    }

    /** Job 21: a hidden app leaves the desktop, the search and shows in the hidden list; un-hidden it returns. */
    @Test
    public void hideAndShow() throws Exception {
        Fixture.installApp("q.mail", "Qmail", 1);
        Fixture.installApp("q.maps", "Qmaps", 2);
        h = Fixture.startHome().get();
        assertTrue(desk("qma").matches(".*Qmail,.*Qmaps,.*0"));
        ActivityController<SettingsHideApps> c = Robolectric.buildActivity(SettingsHideApps.class).setup();
        Fixture.idle(500);
        ViewGroup g = c.get().findViewById(R.id.activity_settings_hide_apps_rcView);
        assertEquals(1, g.getChildCount());
        // Qmaps is tapped twice and so ends up unselected; only Qmail is hidden.
        pick(c.get(), "Qmail", "Qmaps", "Qmaps");
        String d = desk("qmail");
        assertFalse(d, d.contains("Qmail"));
        assertTrue(d.contains("Qmaps") && d.endsWith("" + View.GONE));
        c.pause().resume();
        Fixture.idle(500);
        // The hidden list now holds the Qmail row ahead of the add tile.
        assertEquals(2, g.getChildCount());
        assertEquals("Qmail", ((TextView) g.getChildAt(0).findViewById(R.id.tvLabel)).getText());
        // Picking Qmail again unhides it, so it is back on the desktop and in the visible search
        // results.
        pick(c.get(), "Qmail");
        assertTrue(desk("qmail").matches(".*Qmail,.*0"));
    }
}
