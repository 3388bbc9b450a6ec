/*
 * Tests the wallpaper flow that starts in settings. Before each test, the settings entry is
 * clicked and the intent it started builds the grid activity. The nested Wm class is registered as
 * the Robolectric shadow of WallpaperManager.setResource. Wm records the resource id in static
 * res, or throws the static fail when one is set. AsyncTask work is made to run inline, so its
 * results are in place by the time the test asserts.
 */
package com.welrovan.ios;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.*;
import android.widget.ImageView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.*;
import com.welrovan.ios.util.Constant;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.Wm.class, instrumentedPackages = "own.sandbox")
public class WallpaperTest {

    /** Wallpaper service stand-in (Robolectric's needs SDK 36), in an own sandbox others can't break. */
    @Implements(WallpaperManager.class)
    public static class Wm {
        /**
         * Static so the test can read and set them without a handle on the shadow instance
         * Robolectric creates.
         */
        static int res;
        static RuntimeException fail;

        @Implementation
        protected int setResource(int r, int which) {
            // Once fail is set, every later call throws it; otherwise the id is recorded and 1 is
            // returned.
            if (fail != null) throw fail;
            res = r;
            return 1;
        }
    }

    private Activity grid;

    @Before
    public void openGrid() {
        // Runs AsyncTask background work synchronously on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity s = Robolectric.setupActivity(SettingsActivityNew.class);
        s.findViewById(R.id.activity_settings_new_wallpaper).performClick();
        // The grid is built from the intent the settings screen actually started.
        grid = Robolectric.buildActivity(WallpaperActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        Fixture.idle(500);
    }

    /** Job 19: a grid tile opens its preview, whose Apply sets that built-in wallpaper or reports the failure. */
    @Test
    public void pickTileAndApply() {
        ViewGroup rv = grid.findViewById(R.id.wallpaper_activity_rcView);
        // One tile per entry of Constant.BG is laid out.
        assertEquals(Constant.BG.length, rv.getChildCount());
        // Tile 1 starts the preview, which shows the drawable Constant.BG[1].
        rv.getChildAt(1).performClick();
        Activity p = Robolectric.buildActivity(WallpaperActivityPreview.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        ImageView iv = p.findViewById(R.id.wallpaper_activity_preview_iv);
        assertEquals(Constant.BG[1], shadowOf(iv.getDrawable()).getCreatedFromResId());
        p.findViewById(R.id.wallpaper_activity_preview_tvApply).performClick();
        // After Apply and an idle, WallpaperManager received BG[1], the progress bar is hidden
        // again, and the success toast is shown.
        Fixture.idle(500);
        assertEquals(Constant.BG[1], Wm.res);
        assertEquals(View.GONE, p.findViewById(R.id.wallpaper_activity_preview_pb).getVisibility());
        assertEquals(p.getString(R.string.wall_paper_select_successful), ShadowToast.getTextOfLatestToast());
        // The next setResource throws, and Apply must report the failure toast.
        Wm.fail = new SecurityException();
        p.findViewById(R.id.wallpaper_activity_preview_tvApply).performClick();
        Fixture.idle(500);
        assertEquals(p.getString(R.string.wallpaper_pick_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Job 19: the add icon needs an image picker; an unreadable picked image reports the failure. */
    @Test
    public void pickedImageUnreadable() {
        View add = grid.findViewById(R.id.wallpaper_activity_ivAdd);
        add.performClick();
        // With no activity resolving the picker intent, the add icon starts nothing.
        assertNull(shadowOf(grid).getNextStartedActivity());
        ShadowPackageManager pm = shadowOf(grid.getPackageManager());
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = pm.addActivityIfNotPresent(new ComponentName("com.a.gallery", "Pick"));
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ri);
        add.performClick();
        Intent i = shadowOf(grid).getNextStartedActivity();
        // Returns RESULT_OK with a file URI whose path cannot be read as an image.
        shadowOf(grid).receiveResult(i, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/none.png"))));
        Fixture.idle(500);
        assertEquals(grid.getString(R.string.wallpaper_pick_failed), ShadowToast.getTextOfLatestToast());
    }
}
