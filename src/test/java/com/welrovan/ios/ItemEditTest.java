/*
 * Robolectric tests of editing a single item and of stored gesture bindings, reusing HomeTest's
 * touch helpers through a static import. edit opens an item's quick menu and taps Edit, and rename
 * fills and confirms the MaterialDialog that this opens, so rename must come after edit while that
 * dialog is still the latest one. Results are checked after restarting Home, so the assertions
 * cover what was saved, not only what the views show.
 */
package com.welrovan.ios;

import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.*;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.*;
import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.SimpleIconProvider;
import com.welrovan.ios.util.*;
import com.welrovan.ios.util.LauncherAction.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import static com.welrovan.ios.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemEditTest {

    /** Long-presses v and taps Edit in its quick menu. */
    static void edit(View v) {
        // A 1000 ms hold released in place opens the item's popup, which Robolectric records as
        // the application's latest popup window.
        press(v, 9, 9, 1000, MotionEvent.ACTION_UP, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_popup_window_ext_edit).performClick();
    }

    /** Types s in the open rename dialog and presses OK. */
    static void rename(String s) {
        // Only the most recent dialog is used, so this must run directly after edit has opened the
        // rename dialog.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(s);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // The idle lets the positive action apply the label before callers read the page.
        Fixture.idle(300);
    }

    /** Job 20: Edit renames an item (not to a blank label) and SelectIconActivity gives it another icon; both kept after a restart. */
    @Test
    public void editItem() throws Exception {
        apps("X", "Y");
        ActivityController<Home> c = Fixture.startHome();
        Home h = c.get();
        edit(page(h, 0).getChildAt(1));
        // A label made only of spaces must be rejected, leaving X unchanged.
        rename("  ");
        assertEquals("iLauncher,X,Y,", labels(page(h, 0)));
        edit(page(h, 0).getChildAt(1));
        rename("Xeno");
        // Xeno now comes after Y, so the next edit targets child 2.
        assertEquals("iLauncher,Y,Xeno,", labels(page(h, 0)));
        edit(page(h, 0).getChildAt(2));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getIconView().performClick();
        // Tapping the dialog icon starts SelectIconActivity for a result. The test builds that
        // activity from the same intent, clicks its third row and passes the result code back to
        // Home, while the dialog stays open for the final rename.
        ShadowActivity.IntentForResult r = shadowOf(h).getNextStartedActivityForResult();
        SelectIconActivity s = Robolectric.buildActivity(SelectIconActivity.class, r.intent).setup().get();
        RecyclerView rc = s.findViewById(R.id.select_icon_activity_rcView);
        rc.getChildAt(2).performClick();
        assertTrue(s.isFinishing());
        shadowOf(h).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
        rename("Xeno 2");
        h = restart(c).get();
        View x = page(h, 0).getChildAt(1);
        assertEquals("Xeno 2", x.getContentDescription());
        // After the restart the chosen icon must load as a SimpleIconProvider whose reference is
        // Y's main activity.
        assertEquals("p.Y/p.Y.MainActivity", ((SimpleIconProvider) ((Item) x.getTag()).getIconProvider()).getIconRef());
    }

    /** Job 28: gesture bindings are stored, replaced, read back after a restart and run; an unbound one does nothing. */
    @Test
    public void gestures() throws Exception {
        apps("X", "Y");
        ActivityController<Home> c = Fixture.startHome();
        DatabaseHelper db = (DatabaseHelper) Setup.dataManager();
        // Gesture 1 is set twice, so the later LaunchApp for p.Y must replace the one for p.X;
        // gesture 3 is never set.
        db.setGesture(1, new ActionItem(Action.LaunchApp, Item.toIntent("p.X", "p.X.MainActivity")));
        db.setGesture(2, new ActionItem(Action.LauncherSettings, null));
        db.setGesture(1, new ActionItem(Action.LaunchApp, Item.toIntent("p.Y", "p.Y.MainActivity")));
        Home h = restart(c).get();
        // The data manager of the restarted launcher is read, so the bindings must come from
        // storage.
        db = (DatabaseHelper) Setup.dataManager();
        // Running the unbound gesture 3 must start nothing.
        LauncherAction.RunAction(db.getGesture(3), h);
        assertNull(shadowOf(h).getNextStartedActivity());
        LauncherAction.RunAction(db.getGesture(1), h);
        assertEquals("p.Y", shadowOf(h).getNextStartedActivity().getComponent().getPackageName());
        LauncherAction.RunAction(db.getGesture(2), h);
        assertEquals(SettingsActivityNew.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
}
