package com.welrovan.ios;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.CompoundButton;

import androidx.viewpager.widget.ViewPager;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.*;
import com.welrovan.ios.adapter.AdapterViewPagerSelectTheme;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TransformerThemeTest {

    /** Whether the pager p plays effect i of the list. */
    private static boolean fx(View p, int i) throws Exception {
        Field f = ViewPager.class.getDeclaredField("mPageTransformer");
        f.setAccessible(true);
        return f.get(p) == Definitions.listTransformer[i].getTransformer();
    }

    /** Job 22: a tapped effect is saved by index, checked alone and played on the demo and desktop pagers. */
    @Test
    public void pickEffect() throws Exception {
        AppSettings.get().setDesktopEffect(9);
        View d = Fixture.startHome().get().findViewById(R.id.activity_home_desktop);
        assertTrue(fx(d, 0));
        Activity a = Robolectric.buildActivity(SettingsTransformer.class).setup().get();
        Fixture.idle(500);
        ViewGroup r = a.findViewById(R.id.activity_settings_transformer_rcView);
        assertEquals(Definitions.listTransformer.length, r.getChildCount());
        r.getChildAt(2).performClick();
        r.getChildAt(1).findViewById(R.id.activity_settings_transformer_item_cb).performClick();
        r.getChildAt(1).performClick();
        Fixture.idle(1000);
        assertEquals(1, AppSettings.get().getDesktopEffect());
        String s = "";
        for (int i = 0; i < r.getChildCount(); i++)
            s += ((CompoundButton) r.getChildAt(i).findViewById(R.id.activity_settings_transformer_item_cb)).isChecked() ? 1 : 0;
        assertEquals("01000", s);
        assertTrue(fx(a.findViewById(R.id.activity_settings_transformer_viewPager), 1));
        assertTrue(fx(d, 1));
        AppSettings.get().setDesktopEffect(3);
        Fixture.startHome();
        assertTrue(fx(Home.launcher.desktop, 3));
    }

    private static int check(ViewPager p, int page) {
        return ((AdapterViewPagerSelectTheme) p.getAdapter()).getItemAt(page).getView()
                .findViewById(R.id.fragment_select_theme_ivCheck).getVisibility();
    }

    /** Job 26: the splash shows until Start; Done stores the theme in view and the full-screen switch. */
    @Test
    public void chooseTheme() {
        boolean full = AppSettings.get().isDesktopFullscreen();
        Activity z = Robolectric.buildActivity(SettingsSelectTheme.class).setup().get();
        System.out.println("DBG0 " + z.findViewById(R.id.activity_settings_select_theme_rlSplash).getVisibility());
        z.setContentView(R.layout.activity_settings_select_theme);
        System.out.println("DBG1 " + z.findViewById(R.id.activity_settings_select_theme_rlSplash).getVisibility());
        Activity a = Robolectric.buildActivity(SettingsSelectTheme.class, new Intent().putExtra("splash", true)).setup().get();
        Fixture.idle(500);
        View splash = a.findViewById(R.id.activity_settings_select_theme_rlSplash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(Constant.BG.length, ((ViewPager) a.findViewById(R.id.activity_settings_select_theme_vpSplash)).getAdapter().getCount());
        a.findViewById(R.id.activity_settings_select_theme_tvStart).performClick();
        assertEquals(View.GONE, splash.getVisibility());
        ViewPager p = a.findViewById(R.id.activity_settings_select_theme_viewPager);
        assertEquals(View.VISIBLE, check(p, 0));
        p.setCurrentItem(1);
        a.findViewById(R.id.activity_settings_select_theme_swFullscreen).performClick();
        Fixture.idle(1000);
        assertEquals(View.INVISIBLE, check(p, 0));
        assertEquals(View.VISIBLE, check(p, 1));
        assertEquals(full ? View.VISIBLE : View.GONE, ((AdapterViewPagerSelectTheme) p.getAdapter()).getItemAt(0).getView()
                .findViewById(R.id.fragment_select_theme_vStatusBar).getVisibility());
        assertTrue(App.get().isIOS());
        a.findViewById(R.id.activity_settings_select_theme_tvDone).performClick();
        assertFalse(App.get().isIOS());
        assertEquals(!full, AppSettings.get().isDesktopFullscreen());
        assertTrue(a.isFinishing());
        a = Robolectric.buildActivity(SettingsSelectTheme.class).setup().get();
        System.out.println("DBG " + a.getIntent() + " " + a.getIntent().getExtras()+" "+a.findViewById(R.id.activity_settings_select_theme_rlSplash).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.activity_settings_select_theme_rlSplash).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.activity_settings_select_theme_viewPager)).getCurrentItem());
    }
}
