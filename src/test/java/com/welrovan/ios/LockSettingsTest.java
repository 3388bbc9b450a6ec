/*
 * Robolectric tests of the lock-screen settings. open starts Home, builds SettingsLockScreen,
 * clicks one row and builds whichever activity that row started; the tests then drive it by
 * tapping digits or drawing a pattern. Results are checked in AppSettings, where the passcode and
 * style are stored, and in the settings screen's checkboxes after a pause and resume. Field c is
 * set only by open, so on needs open to have run first.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.*;
import com.andrognito.patternlockview.PatternLockView;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsLockScreen;
import com.welrovan.ios.util.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    private ActivityController<SettingsLockScreen> c;
    private final AppSettings s = AppSettings.get();

    /** Home, lock-screen settings, row id, then the screen it opens. */
    private Activity open(int id) throws Exception {
        Fixture.startHome();
        c = Robolectric.buildActivity(SettingsLockScreen.class).setup();
        c.get().findViewById(id).performClick();
        // The started activity's class name is loaded by reflection, so the test follows whatever
        // screen the row opens without naming it.
        String n = shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName();
        Activity a = Robolectric.buildActivity(Class.forName(n).asSubclass(Activity.class)).setup().get();
        Fixture.idle(500);
        return a;
    }

    private static String msg(Activity a, int id) {
        // Concatenating with an empty string turns the CharSequence into a String.
        return "" + ((TextView) a.findViewById(id)).getText();
    }

    private boolean on(int id) {
        return ((CompoundButton) c.get().findViewById(id)).isChecked();
    }

    private static void pin(Activity a, String p) {
        for (char d : p.toCharArray())
            a.findViewById(a.getResources().getIdentifier("ll" + d, "id", a.getPackageName())).performClick();
        Fixture.idle(1000);
    }

    private static void draw(PatternLockView v, int... d) {
        // The loop runs n + 1 times. Step 0 sends a down on the first dot, steps 1 to n - 1 move
        // to the next dots, and step n sends an up on the last dot again. With one dot, n is 1,
        // giving a down then an up on the same dot. d must not be empty, or d[-1] is read.
        for (int i = 0, n = d.length; i <= n; i++) {
            int k = d[Math.min(i, n - 1)];
            // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == n ? 1 : 2,
                    (k % 3 + .5f) * v.getWidth() / 3, (k / 3 + .5f) * v.getHeight() / 3, 0));
        }
        Fixture.idle(500);
    }

    /** Job 13: a PIN whose mismatched confirmation stores nothing, then stored as style 0; enable switch. */
    @Test
    public void setPin() throws Exception {
        Activity p = open(R.id.activity_settings_lock_screen_pin);
        pin(p, "1234");
        // A confirmation that differs from the first entry must show the try-again message and
        // store nothing, leaving the passcode empty.
        pin(p, "1243");
        assertEquals(p.getString(R.string.security_pin_confirm_try_again), msg(p, R.id.activity_settings_pin_tvMsg));
        assertEquals("", s.getPassLockScreen());
        pin(p, "1234");
        assertEquals("1234", s.getPassLockScreen());
        assertEquals(0, s.getSecurityLockScreenStyle());
        assertTrue(p.isFinishing());
        // The checkboxes are read after a pause and resume of the settings screen.
        c.pause().resume();
        assertTrue(on(R.id.activity_settings_lock_screen_pin_cb));
        assertFalse(on(R.id.activity_settings_lock_screen_pattern_cb));
        boolean was = s.isLockScreenEnable();
        // Clicking the enable row must flip the stored flag, whatever its value was.
        c.get().findViewById(R.id.activity_settings_lock_screen_enable).performClick();
        assertEquals(!was, s.isLockScreenEnable());
    }

    /** Job 13: a one-dot pattern is cleared, a wrong confirmation refused, then pattern style 1 replaces the PIN. */
    @Test
    public void setPattern() throws Exception {
        // A PIN is stored first so the test can see the pattern replace it.
        s.setPassLockScreen("1234");
        s.setSecurityLockScreenStyle(0);
        Activity p = open(R.id.activity_settings_lock_screen_pattern);
        PatternLockView v = p.findViewById(R.id.activity_settings_pattern_patternLockView);
        int m = R.id.activity_settings_pattern_tvMsg;
        // A single-dot pattern must be cleared from the view.
        draw(v, 4);
        assertTrue(v.getPattern().isEmpty());
        // 0, 4, 8 is the diagonal; the first full pattern must lead to a prompt to confirm it.
        draw(v, 0, 4, 8);
        assertEquals(p.getString(R.string.security_pattern_confirm), msg(p, m));
        draw(v, 0, 4);
        assertEquals(p.getString(R.string.security_pattern_try_again), msg(p, m));
        assertEquals("1234", s.getPassLockScreen());
        draw(v, 0, 4, 8);
        // The pattern is stored as its dot indices written as digits, so 0, 4, 8 becomes "048".
        assertEquals("048", s.getPassLockScreen());
        assertEquals(1, s.getSecurityLockScreenStyle());
        c.pause().resume();
        assertTrue(on(R.id.activity_settings_lock_screen_pattern_cb));
        assertFalse(on(R.id.activity_settings_lock_screen_pin_cb));
    }
}
