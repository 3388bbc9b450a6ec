/*
 * Checks that the launcher's desktop and its item database follow package broadcasts. Installs and
 * removals change Robolectric's package manager; broadcast then sends the matching system intent
 * and idles the looper. The test restarts Home to confirm that the desktop and Setup.dataManager
 * agree after a removal and a reinstall.
 */
package com.welrovan.ios;

import android.content.*;
import android.net.Uri;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import static android.content.Intent.*;
import static com.welrovan.ios.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdatesTest {

    /** Uninstalls app p.n. */
    static void remove(String n) {
        // Uses the p. plus name package form, so broadcasts about the same app must pass p.
        // followed by that name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("p." + n, "p." + n + ".MainActivity"));
    }

    /** The system tells of a package change. */
    static void broadcast(String action, String pkg, boolean replacing) {
        // The package is sent as a package: URI, and EXTRA_REPLACING tells whether the change is
        // part of an update.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(EXTRA_REPLACING, replacing));
        Fixture.idle(500);
    }

    /** Job 30: an installed app is placed once (told twice, then updated), a removed one leaves desktop and database, an update keeps its cell. */
    @Test
    public void appUpdates() throws Exception {
        apps("X", "Y");
        ActivityController<Home> c = restart(null);
        Home h = c.get();
        apps("Z");
        broadcast(ACTION_PACKAGE_ADDED, "p.Z", false);
        broadcast(ACTION_PACKAGE_ADDED, "p.Z", false);
        // Two ADDED broadcasts and one REPLACED broadcast for Z must still leave Z on the desktop
        // only once.
        broadcast(ACTION_PACKAGE_REPLACED, "p.Z", false);
        assertEquals("iLauncher,X,Y,Z,", labels(page(h, 0)));
        remove("X");
        broadcast(ACTION_PACKAGE_REMOVED, "p.X", false);
        assertEquals("iLauncher,Y,Z,", labels(page(h, 0)));
        remove("Y");
        // Y is removed with replacing set to true, as in an update, then returns. After the
        // restart the test expects the item in the desktop's second cell to sit in column 2.
        broadcast(ACTION_PACKAGE_REMOVED, "p.Y", true);
        apps("Y");
        broadcast(ACTION_PACKAGE_REPLACED, "p.Y", false);
        h = restart(c).get();
        assertEquals("iLauncher,Y,Z,", labels(page(h, 0)));
        assertEquals(2, ((Item) page(h, 0).getChildAt(1).getTag()).getX());
        String s = "";
        for (Item i : Setup.dataManager().getAllItems()) s += i.getLabel() + ",";
        assertEquals("iLauncher,Y,Z,", s);
    }
}
