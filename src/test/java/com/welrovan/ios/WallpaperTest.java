package com.welrovan.ios;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.activity.settings.WallpaperActivity;
import com.welrovan.ios.activity.settings.WallpaperActivityPreview;
import com.welrovan.ios.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private Activity grid;

    @Before
    public void openGrid() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity s = Robolectric.setupActivity(SettingsActivityNew.class);
        s.findViewById(R.id.activity_settings_new_wallpaper).performClick();
        grid = Robolectric.buildActivity(WallpaperActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        Fixture.idle(500);
    }

    /** Job 19: a tile of the grid opens its preview, whose Apply sets that built-in wallpaper. */
    @Test
    public void pickTileAndApply() {
        ViewGroup rv = grid.findViewById(R.id.wallpaper_activity_rcView);
        assertEquals(Constant.BG.length, rv.getChildCount());
        rv.getChildAt(1).performClick();
        Intent i = shadowOf(grid).getNextStartedActivity();
        assertEquals(1, i.getIntExtra("position", -1));

        Activity p = Robolectric.buildActivity(WallpaperActivityPreview.class, i).setup().get();
        ImageView iv = p.findViewById(R.id.wallpaper_activity_preview_iv);
        assertEquals(Constant.BG[1], shadowOf(iv.getDrawable()).getCreatedFromResId());
        p.findViewById(R.id.wallpaper_activity_preview_tvApply).performClick();
        Fixture.idle(500);
        assertTrue(WallpaperManager.getInstance(p).hasResourceWallpaper(Constant.BG[1]));
        assertFalse(WallpaperManager.getInstance(p).hasResourceWallpaper(Constant.BG[0]));
        assertEquals(View.GONE, p.findViewById(R.id.wallpaper_activity_preview_pb).getVisibility());
        assertEquals(p.getString(R.string.wall_paper_select_successful), ShadowToast.getTextOfLatestToast());
    }

    /** Job 19: the add icon needs an image picker, and an unreadable picked image reports the failure. */
    @Test
    public void pickedImageUnreadable() {
        grid.findViewById(R.id.wallpaper_activity_ivAdd).performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
        ShadowPackageManager pm = shadowOf(grid.getPackageManager());
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = pm.addActivityIfNotPresent(new ComponentName("com.a.gallery", "Pick"));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pm.addResolveInfoForIntent(pick, ri);
        grid.findViewById(R.id.wallpaper_activity_ivAdd).performClick();
        Intent i = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, i.getAction());
        shadowOf(grid).receiveResult(i, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
        Fixture.idle(500);
        assertEquals(grid.getString(R.string.wallpaper_pick_failed), ShadowToast.getTextOfLatestToast());
    }
}
