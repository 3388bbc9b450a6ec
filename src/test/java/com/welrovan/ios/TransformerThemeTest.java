/*
 * Exercises the page-transition picker and the theme chooser against a running Home. fx() reads
 * ViewPager's private mPageTransformer by reflection. It compares that field by identity with the
 * shared instance in Definitions.listTransformer, so it passes only when the pager was handed that
 * exact object. tap() and open() idle 500 ms so posted work and animations finish before the
 * asserts. at() reads a theme page through its fragment, and bars() reads both ways a window can
 * hide its bars. Settings are seeded directly on the AppSettings store, which the screens under
 * test also write.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.view.*;
import android.widget.CompoundButton;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.*;
import com.welrovan.ios.adapter.AdapterViewPagerSelectTheme;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.util.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.lang.reflect.Field;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransformerThemeTest {

    private final AppSettings s = AppSettings.get();

    /** Whether pager p plays effect i. */
    private static boolean fx(View p, int i) throws Exception {
        // ViewPager has no getter for its transformer, so the private field is read. The == check
        // demands the same instance, not an equal one.
        Field f = ViewPager.class.getDeclaredField("mPageTransformer");
        f.setAccessible(true);
        return f.get(p) == Definitions.listTransformer[i].getTransformer();
    }

    private static void tap(View v) {
        v.performClick();
        Fixture.idle(500);
    }

    /** Job 22: a tapped effect is saved by index, checked alone, played on demo and desktop; bad index plays 0. */
    @Test
    public void pickEffect() throws Exception {
        // Seeds index 9; the desktop is then expected to play effect 0 as its fallback.
        s.setDesktopEffect(9);
        View d = Fixture.startHome().get().findViewById(R.id.activity_home_desktop);
        assertTrue(fx(d, 0));
        Activity a = Robolectric.buildActivity(SettingsTransformer.class).setup().get();
        Fixture.idle(500);
        ViewGroup r = a.findViewById(R.id.activity_settings_transformer_rcView);
        int cb = R.id.activity_settings_transformer_item_cb;
        // Tapping row 2 saves index 2, and the desktop already open switches effects without a
        // restart.
        tap(r.getChildAt(2));
        assertTrue(s.getDesktopEffect() == 2 && fx(d, 2));
        // The checkbox of row 1 is tapped and then the row itself; either path must leave index 1
        // saved.
        tap(r.getChildAt(1).findViewById(cb));
        tap(r.getChildAt(1));
        assertEquals(1, s.getDesktopEffect());
        String c = "";
        // String concatenation of 1 or 0 per row: "010" means that of the first three rows only
        // row 1 is checked.
        for (int i = 0; i < 3; i++) c += ((CompoundButton) r.getChildAt(i).findViewById(cb)).isChecked() ? 1 : 0;
        assertEquals("010", c);
        // The settings screen's demo pager and the desktop both use effect 1.
        assertTrue(fx(a.findViewById(R.id.activity_settings_transformer_viewPager), 1) && fx(d, 1));
        // A freshly started Home reads the stored effect 3 while it is created. Home.launcher
        // refers to that new instance.
        s.setDesktopEffect(3);
        Fixture.startHome();
        assertTrue(fx(Home.launcher.desktop, 3));
    }

    /** Job 26: the splash shows until Start; Done stores the theme in view and the full-screen switch, and Home follows at once. */
    @Test
    public void chooseTheme() throws Exception {
        // Captures the starting value so the test holds for either default; Done later flips it.
        boolean full = s.isDesktopFullscreen();
        Activity home = Fixture.startHome().get();
        assertEquals(full, bars(home) != 0);
        Activity a = open();
        View splash = a.findViewById(R.id.activity_settings_select_theme_rlSplash);
        assertEquals(VISIBLE, splash.getVisibility());
        ViewPager sp = a.findViewById(R.id.activity_settings_select_theme_vpSplash);
        // The splash has its own pager with at least one page.
        assertTrue(sp.getChildCount() > 0);
        a.findViewById(R.id.activity_settings_select_theme_tvStart).performClick();
        assertEquals(GONE, splash.getVisibility());
        ViewPager p = a.findViewById(R.id.activity_settings_select_theme_viewPager);
        int ck = R.id.fragment_select_theme_ivCheck;
        // Before any choice, the current theme's page 0 shows its check mark.
        assertEquals(VISIBLE, at(p, 0, ck));
        // Page 1 is made current, and then the full-screen switch is toggled.
        p.setCurrentItem(1);
        tap(a.findViewById(R.id.activity_settings_select_theme_swFullscreen));
        // The check follows the current page before Done: page 0 is hidden and page 1 is shown.
        assertEquals(INVISIBLE, at(p, 0, ck));
        assertEquals(VISIBLE, at(p, 1, ck));
        // After the toggle the setting is the opposite of full. So page 0's status-bar preview
        // shows exactly when the new value is off, that is, when full was true.
        assertEquals(full ? VISIBLE : GONE, at(p, 0, R.id.fragment_select_theme_vStatusBar));
        // Page 1 is the other theme: isIOS changes only once Done is pressed.
        assertTrue(App.get().isIOS());
        a.findViewById(R.id.activity_settings_select_theme_tvDone).performClick();
        assertFalse(App.get().isIOS());
        // Done also stores the flipped switch.
        assertEquals(!full, s.isDesktopFullscreen());
        assertTrue(a.isFinishing());
        // Idling 5 s lets Home be replaced, so Home.launcher points to a new instance.
        Fixture.idle(5000);
        assertNotSame(home, Home.launcher);
        // The new Home applies the flipped full-screen value to its window.
        assertEquals(!full, bars(Home.launcher) != 0);
        ImageView store = Home.launcher.findViewById(R.id.activity_home_search_ext_store_iv);
        // The chosen theme's store icon drawable.
        assertEquals(R.drawable.ic_android_store, shadowOf(store.getDrawable()).getCreatedFromResId());
        p = open().findViewById(R.id.activity_settings_select_theme_viewPager);
        // A reopened chooser starts at the stored theme, page 1, and shows it checked.
        assertEquals(1, p.getCurrentItem());
        assertEquals(VISIBLE, at(p, 1, ck));
    }

    /** Rule: once the chooser is recreated (a rotation), the full-screen switch still reaches the pages shown. */
    @Test
    public void chooserRecreated() {
        // Seeds full screen on, so the toggle turns it off and the previews should show their
        // status bars.
        s.setDesktopFullscreen(true);
        var c = Robolectric.buildActivity(SettingsSelectTheme.class).setup();
        Fixture.idle(500);
        // recreate() destroys and rebuilds the activity as a configuration change would. The
        // switch is tapped only on the rebuilt instance.
        Activity a = c.recreate().get();
        Fixture.idle(500);
        tap(a.findViewById(R.id.activity_settings_select_theme_swFullscreen));
        ViewGroup p = a.findViewById(R.id.activity_settings_select_theme_viewPager);
        // The first two pages of the rebuilt pager both show the status-bar preview.
        for (int i = 0; i < 2; i++)
            assertEquals(VISIBLE, p.getChildAt(i).findViewById(R.id.fragment_select_theme_vStatusBar).getVisibility());
    }

    /** The system-bar hiding flags of the activity's window, 0 when the bars show. */
    private static int bars(Activity a) {
        // Each mask isolates one bit, one from the decor view's UI flags and one from the window
        // attributes. OR keeps both, so either one being set makes the result nonzero.
        return (a.getWindow().getDecorView().getSystemUiVisibility() & SYSTEM_UI_FLAG_FULLSCREEN)
                | (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds and fully sets up a fresh chooser, then idles so its pages are attached.
     */
    private static Activity open() {
        Activity a = Robolectric.buildActivity(SettingsSelectTheme.class).setup().get();
        Fixture.idle(500);
        return a;
    }

    /**
     * Reads page n through the adapter's fragment rather than through the pager's children, whose
     * order need not follow the page index.
     */
    private static int at(ViewPager p, int n, int id) {
        return ((AdapterViewPagerSelectTheme) p.getAdapter()).getItemAt(n).getView().findViewById(id).getVisibility();
    }
}
