/*
 * Robolectric tests that drive the app-lock screens by tapping views and synthesizing pattern
 * gestures. Each test then checks what AppSettings stores and which activity is started next.
 * start installs two launchable apps through Fixture and starts the launcher, then clears the
 * launcher's recorded starts so next sees only the ones the test causes. open, pin and draw each
 * idle the main looper afterwards, so posted work and animations finish before the assertions.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.*;
import com.welrovan.ios.core.activity.AppLockPassActivity;
import com.welrovan.ios.core.util.Tool;
import com.welrovan.ios.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * The message line used by both the PIN and the pattern setup steps of SettingsAppLockPass.
     */
    private static final int MSG = R.id.activity_settings_pattern_tvMsg;
    private ComponentName mail, notes;
    private Activity home;

    private void start() throws Exception {
        mail = Fixture.installApp("com.a.mail", "Mail", 0xFFFF0000);
        notes = Fixture.installApp("com.a.notes", "Notes", 0xFF0000FF);
        home = Fixture.startHome().get();
        shadowOf(home).clearNextStartedActivities();
    }

    private static Activity open(Class<? extends Activity> c, Intent i) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        Fixture.idle(500);
        return a;
    }

    /**
     * Takes the next recorded start from the activity's shadow and fails unless it targets class
     * c. The intent is returned so the test can open that screen with it.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String t(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void see(Activity a, int str, int id) {
        assertEquals(a.getString(str), t(a.findViewById(id)));
    }

    /**
     * Each digit is tapped on the view whose id resource is named ll followed by that digit,
     * looked up by name at run time.
     */
    private static void pin(Activity a, String s) {
        for (char c : s.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("ll" + c, "id", a.getPackageName())).performClick();
        }
        Fixture.idle(1000);
    }

    private static void draw(PatternLockView v, int... d) {
        // For n dots the loop sends n + 1 events: DOWN on the first dot, MOVE for i from 1 to n -
        // 1, and UP at i == n. The index is clamped to n - 1 there, so the finger lifts on the
        // last dot.
        for (int i = 0, n = d.length; i <= n; i++) {
            int k = d[Math.min(i, n - 1)];
            // Dot k sits at column k % 3 and row k / 3 and is hit at the centre of its cell. With
            // k = 5 that gives x = 2.5 * width / 3 and y = 1.5 * height / 3.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == n ? 1 : 2,
                    (k % 3 + .5f) * v.getWidth() / 3, (k / 3 + .5f) * v.getHeight() / 3, 0));
        }
        Fixture.idle(500);
    }

    /** Job 12: locking apps in SettingsAppLock, then a PIN whose first confirmation mismatches. */
    @Test
    public void lockAppsAndSetPin() throws Exception {
        start();
        ActivityController<SettingsAppLock> c = Robolectric.buildActivity(SettingsAppLock.class).setup();
        Fixture.idle(500);
        SettingsAppLock s = c.get();
        ViewGroup rv = s.findViewById(R.id.activity_settings_app_lock_rcView);
        // Mail is tapped twice, so its toggle cancels out and only Notes stays locked.
        for (String label : new String[]{"Mail", "Notes", "Mail"}) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                if (label.equals(t(row.findViewById(R.id.activity_app_lock_item_tvLabel))))
                    row.findViewById(R.id.activity_app_lock_item_child).performClick();
            }
        }
        assertEquals(Collections.singleton("com.a.notes"), AppSettings.get().getPackagesAppLock());
        s.findViewById(R.id.activity_settings_app_lock_tvLock).performClick();
        Activity p = open(SettingsAppLockPass.class, next(s, SettingsAppLockPass.class));
        pin(p, "1234");
        see(p, R.string.security_pin_confirm, MSG);
        pin(p, "1243");
        see(p, R.string.security_pin_confirm_try_again, MSG);
        // After the mismatch nothing is saved yet: the style still reads -1 until a confirmation
        // matches the first PIN.
        assertEquals(-1, AppSettings.get().getStyleAppLock());
        pin(p, "1234");
        assertEquals(0, AppSettings.get().getStyleAppLock());
        assertEquals("1234", AppSettings.get().getPassAppLock());
        // The count label is checked after a pause and resume and is expected to report one locked
        // app.
        c.pause().resume();
        assertEquals(s.getString(R.string.app_lock_settings_locked_count, 1), t(s.findViewById(R.id.activity_settings_app_lock_tvLock)));
    }

    /** Job 12: Tool.startApp routes only a locked app to AppLockPassActivity; a wrong PIN keeps it locked. */
    @Test
    public void wrongPinKeepsAppLocked() throws Exception {
        // The lock style, PIN and locked package are stored before the launcher starts.
        AppSettings.get().setStyleAppLock(0);
        AppSettings.get().setPassAppLock("2580");
        AppSettings.get().setPackagesAppLock(Collections.singleton("com.a.mail"));
        start();
        // Notes is not in the locked set, so its own component is started directly.
        Tool.startApp(home, new Intent().setComponent(notes));
        assertEquals(notes, shadowOf(home).getNextStartedActivity().getComponent());
        Tool.startApp(home, new Intent().setComponent(mail));
        Activity a = open(AppLockPassActivity.class, next(home, AppLockPassActivity.class));
        pin(a, "2581");
        see(a, R.string.app_lock_pass_pin_wrong, R.id.activity_app_lock_pass_tvMsg);
        // A wrong PIN neither finishes the lock screen nor starts any activity.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        pin(a, "2580");
        assertEquals(mail, shadowOf(a).getNextStartedActivity().getComponent());
        assertTrue(a.isFinishing());
    }

    /** Job 12: a one-dot pattern is too short, a mismatched confirmation is refused, then the pattern unlocks. */
    @Test
    public void setPatternAndUnlock() throws Exception {
        start();
        Activity p = open(SettingsAppLockPass.class, new Intent());
        p.findViewById(R.id.activity_settings_app_lock_pass_tvChange).performClick();
        Fixture.idle(500);
        PatternLockView v = p.findViewById(R.id.activity_settings_pattern_patternLockView);
        // A single centre dot is rejected, and the screen still asks the user to draw.
        draw(v, 4);
        see(p, R.string.security_pattern_draw, MSG);
        draw(v, 0, 1, 2, 5);
        see(p, R.string.security_pattern_confirm, MSG);
        draw(v, 0, 1, 2);
        see(p, R.string.security_pattern_try_again, MSG);
        draw(v, 0, 1, 2, 5);
        assertEquals(1, AppSettings.get().getStyleAppLock());
        // The stored pattern is the dot indices in order, so 0, 1, 2, 5 is saved as 0125 with
        // style 1.
        assertEquals("0125", AppSettings.get().getPassAppLock());

        // The unlock screen is opened directly with the packageName and className extras that name
        // the target app.
        Activity a = open(AppLockPassActivity.class, new Intent().putExtra("packageName", "com.a.notes")
                .putExtra("className", notes.getClassName()));
        PatternLockView u = a.findViewById(R.id.activity_app_lock_pass_patternLockView);
        draw(u, 0, 1, 2);
        assertFalse(a.isFinishing());
        draw(u, 0, 1, 2, 5);
        assertEquals(notes, shadowOf(a).getNextStartedActivity().getComponent());
    }
}
