/*
 * Drives the floating touch button under Robolectric, from the overlay service through the
 * favourites panel. The service adds a TouchButton and a TouchPanel to the shadowed window
 * manager, and the test stores them in fields b and p for open() to reuse. open() therefore works
 * only after the service has started. The test then fills favourite slot 1 through the chooser
 * activity, launches it, and empties it again. AppSettings is the state that both the chooser and
 * the panel read and write.
 */
package com.welrovan.ios;

import android.content.Intent;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.TouchChooseAppActivity;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    /**
     * Set once by the window-manager scan in favourites(); open() uses both, so they must be set
     * before it runs.
     */
    View b, p;

    /**
     * Taps the button, waits for the panel animation, and expects the button to be hidden while
     * the panel is up. It then selects the favourites tab.
     */
    void open() {
        // act takes the values 0 and 1, which are ACTION_DOWN and ACTION_UP: a tap at the origin.
        for (int act = 0; act < 2; act++) b.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 0, 0, 0));
        Fixture.idle(500);
        assertEquals(View.GONE, b.getVisibility());
        p.findViewById(R.id.touch_panel_favorite).performClick();
    }

    /** Job 11: an empty favourite slot opens the chooser, whose app fills it; then it launches; delete empties it. */
    @Test
    public void favourites() {
        var a = RuntimeEnvironment.getApplication();
        var sa = shadowOf(a);
        var st = AppSettings.get();
        // Overlay permission is granted before the service starts.
        ShadowSettings.setCanDrawOverlays(true);
        var mail = Fixture.installApp("com.m", "Mail", 0xFF2196F3);
        Fixture.installApp("com.b", "Books", 0xFF4CAF50);
        st.touchEnable(true);
        Robolectric.buildService(OverlayService.class, new Intent()).create().startCommand(0, 1);
        // The shadow window manager lists every view added through addView; the loop keeps the
        // last button and the last panel it finds.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService("window"))).getViews()) {
            if (v instanceof TouchButton) b = v;
            if (v instanceof TouchPanel) p = v;
        }
        // The button is 56 dp rounded to pixels; at density 2.0 that is 112 px.
        assertEquals(Math.round(56 * a.getResources().getDisplayMetrics().density), b.getWidth());
        open();
        View slot = p.findViewById(R.id.touch_panel_apps_iv1), del = p.findViewById(R.id.touch_panel_apps_delete1);
        slot.performClick();
        // The slot is still empty, so the click starts the chooser instead of an app. The chooser
        // intent carries the slot's position 1; the default 0 would show the extra is missing.
        Intent i = sa.getNextStartedActivity();
        assertEquals(1, i.getIntExtra(TouchChooseAppActivity.EXTRA_POSITION, 0));
        // The chooser is built from that same intent, so it reads the same position.
        RecyclerView rv = Robolectric.buildActivity(TouchChooseAppActivity.class, i).setup().get().findViewById(R.id.touch_choose_app_rcView);
        var o = new ArrayList<View>();
        rv.findViewsWithText(o, "Mail", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches text containing "Mail"; the click goes to the row that
        // holds the first match.
        rv.findContainingItemView(o.get(0)).performClick();
        // The choice is stored as the component's flattened name under slot 1.
        assertEquals(mail.flattenToString(), st.touchFavoriteApp(1));
        Fixture.idle(500);
        assertEquals(View.VISIBLE, p.getVisibility());
        p.findViewById(R.id.touch_panel_favorite).performClick();
        slot.performClick();
        // Now that the slot is filled, it launches the stored component instead of the chooser.
        assertEquals(mail, sa.getNextStartedActivity().getComponent());
        Fixture.idle(500);
        // The launch and the idle close the panel, so open() can tap the button again.
        open();
        // A long click shows the slot's delete button.
        slot.performLongClick();
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        // Deleting stores an empty string for slot 1.
        assertEquals("", st.touchFavoriteApp(1));
    }
}
