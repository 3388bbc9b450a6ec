package com.welrovan.ios;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsAppLock;
import com.welrovan.ios.activity.settings.SettingsAppLockPass;
import com.welrovan.ios.core.activity.AppLockPassActivity;
import com.welrovan.ios.core.util.Tool;
import com.welrovan.ios.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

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

    private static String msg(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types digits on the PIN pad of {@code a}. */
    private static void pin(Activity a, String s) {
        for (char c : s.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("ll" + c, "id", a.getPackageName())).performClick();
        }
        Fixture.idle(1000);
    }

    /** Draws a pattern through the dots (0..8, row by row) of the pattern view. */
    private static void draw(PatternLockView v, int... d) {
        for (int i = 0, n = d.length; i <= n; i++) {
            int k = d[Math.min(i, n - 1)];
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == n ? 1 : 2,
                    (k % 3 + .5f) * v.getWidth() / 3, (k / 3 + .5f) * v.getHeight() / 3, 0));
        }
        Fixture.idle(500);
    }

    /** Job 12: toggling two apps in SettingsAppLock, then setting a PIN whose first confirmation mismatches. */
    @Test
    public void lockAppsAndSetPin() throws Exception {
        start();
        ActivityController<SettingsAppLock> c = Robolectric.buildActivity(SettingsAppLock.class).setup();
        Fixture.idle(500);
        SettingsAppLock s = c.get();
        ViewGroup rv = s.findViewById(R.id.activity_settings_app_lock_rcView);
        for (String label : new String[]{"Mail", "Notes", "Mail"}) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                if (label.equals(msg2(row))) row.findViewById(R.id.activity_app_lock_item_child).performClick();
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("com.a.notes")), AppSettings.get().getPackagesAppLock());
        s.findViewById(R.id.activity_settings_app_lock_tvLock).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(SettingsAppLockPass.class.getName(), i.getComponent().getClassName());

        Activity p = open(SettingsAppLockPass.class, i);
        pin(p, "1234");
        assertEquals(p.getString(R.string.security_pin_confirm), msg(p, R.id.activity_settings_pattern_tvMsg));
        pin(p, "1243");
        assertEquals(p.getString(R.string.security_pin_confirm_try_again), msg(p, R.id.activity_settings_pattern_tvMsg));
        assertEquals(-1, AppSettings.get().getStyleAppLock());
        pin(p, "1234");
        assertEquals(0, AppSettings.get().getStyleAppLock());
        assertEquals("1234", AppSettings.get().getPassAppLock());
        p.findViewById(R.id.activity_settings_app_lock_pass_btDone).performClick();
        assertTrue(p.isFinishing());
        c.pause().resume();
        assertEquals(s.getString(R.string.app_lock_settings_locked_count, 1), msg(s, R.id.activity_settings_app_lock_tvLock));
    }

    private static String msg2(View row) {
        return ((TextView) row.findViewById(R.id.activity_app_lock_item_tvLabel)).getText().toString();
    }

    /** Job 12: Tool.startApp routes only a locked app to AppLockPassActivity; a wrong PIN keeps it locked. */
    @Test
    public void wrongPinKeepsAppLocked() throws Exception {
        AppSettings.get().setStyleAppLock(0);
        AppSettings.get().setPassAppLock("2580");
        AppSettings.get().setPackagesAppLock(new HashSet<>(Arrays.asList("com.a.mail")));
        start();
        Tool.startApp(home, new Intent().setComponent(notes));
        assertEquals(notes, shadowOf(home).getNextStartedActivity().getComponent());
        Tool.startApp(home, new Intent().setComponent(mail));
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(AppLockPassActivity.class.getName(), i.getComponent().getClassName());

        Activity a = open(AppLockPassActivity.class, i);
        pin(a, "2581");
        assertEquals(a.getString(R.string.app_lock_pass_pin_wrong), msg(a, R.id.activity_app_lock_pass_tvMsg));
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
        assertEquals(View.GONE, p.findViewById(R.id.activity_settings_pin_keyboard).getVisibility());
        PatternLockView v = p.findViewById(R.id.activity_settings_pattern_patternLockView);
        draw(v, 4);
        assertEquals(p.getString(R.string.security_pattern_draw), msg(p, R.id.activity_settings_pattern_tvMsg));
        assertTrue(v.getPattern().isEmpty());
        draw(v, 0, 1, 2, 5);
        assertEquals(p.getString(R.string.security_pattern_confirm), msg(p, R.id.activity_settings_pattern_tvMsg));
        draw(v, 0, 1, 2);
        assertEquals(p.getString(R.string.security_pattern_try_again), msg(p, R.id.activity_settings_pattern_tvMsg));
        assertEquals(-1, AppSettings.get().getStyleAppLock());
        draw(v, 0, 1, 2, 5);
        assertEquals(1, AppSettings.get().getStyleAppLock());
        assertEquals("0125", AppSettings.get().getPassAppLock());

        Activity a = open(AppLockPassActivity.class, new Intent().putExtra("packageName", "com.a.notes")
                .putExtra("className", notes.getClassName()));
        PatternLockView u = a.findViewById(R.id.activity_app_lock_pass_patternLockView);
        draw(u, 0, 1, 2);
        assertFalse(a.isFinishing());
        draw(u, 0, 1, 2, 5);
        assertEquals(notes, shadowOf(a).getNextStartedActivity().getComponent());
    }
}
