/*
 * Robolectric tests of the overlay lock screen. Each test starts OverlayService with overlay
 * permission granted and the lock and its security turned on. lockAndSwipe then stores a style and
 * passcode, turns the screen off, checks the layout and swipes upward. The PIN, pattern and
 * fingerprint tests all start from that swiped state, with the lock view held in field l. Fields a
 * and st are read when the test instance is built, so each test works on the application and the
 * AppSettings object from get().
 */
package com.welrovan.ios;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.customview.LockScreenNew;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    App a = (App) RuntimeEnvironment.getApplication();
    AppSettings st = AppSettings.get();
    OverlayService s;
    LockScreenNew l;

    @Before
    public void start() {
        // Permission and both lock flags are set before the service is built, so they are in place
        // when it is created and started.
        ShadowSettings.setCanDrawOverlays(true);
        st.setLockScreenEnable(true);
        st.setLockScreenSecurityEnable(true);
        s = Robolectric.buildService(OverlayService.class, new Intent()).create().startCommand(0, 1).get();
    }

    void lockAndSwipe(int style, String pass) {
        st.setSecurityLockScreenStyle(style);
        st.setPassLockScreen(pass);
        // The power manager reports the screen as non-interactive before the screen-off broadcast,
        // as happens on a real screen-off.
        shadowOf((android.os.PowerManager) a.getSystemService("power")).setIsInteractive(false);
        a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Fixture.idle(1000);
        // The lock view is read from the service only after the broadcast and a one-second idle.
        l = s.lockScreenNew;
        assertEquals(View.VISIBLE, l.getVisibility());
        View date = l.findViewById(R.id.view_lock_screen_tvDate), list = l.findViewById(R.id.view_lock_screen_rcView);
        // Layout check: the date must sit on screen above the notification list, and the list must
        // start in the upper half.
        assertTrue(date.getBottom() > 0 && date.getBottom() <= list.getTop() && list.getTop() < l.getHeight() / 2);
        // A down at y 300, moves to 200 and then 50, and an up at 50 make a 250 px upward swipe
        // that reveals the security input.
        touch(l, 0, 1, 300);
        touch(l, 2, 1, 200);
        touch(l, 2, 1, 50);
        touch(l, 1, 1, 50);
        Fixture.idle(500);
    }

    static void touch(View v, int act, float x, float y) {
        // Down time and event time are both 0, so gestures built from these events have no
        // duration.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, y, 0));
    }

    String text(int id) {
        return ((TextView) l.findViewById(id)).getText().toString();
    }

    void pin(String p) {
        // Each digit maps to a view whose id name is "ll" followed by the digit, such as ll1,
        // looked up at run time in the app's R package.
        for (char c : p.toCharArray())
            l.findViewById(a.getResources().getIdentifier("ll" + c, "id", R.class.getPackageName())).performClick();
        Fixture.idle(500);
    }

    /** Job 8: the lock shows the clock; a wrong PIN keeps the lock, the right one unlocks. */
    @Test
    public void pinUnlock() {
        lockAndSwipe(0, "1234");
        // The clock must read hours, a colon and two-digit minutes, such as 9:05.
        assertTrue(text(R.id.view_lock_screen_tvTime).matches("\\d+:\\d\\d"));
        pin("1111");
        assertEquals(a.getString(R.string.lock_screen_wrong_passcode), text(R.id.view_lock_screen_tvSecurity));
        assertEquals(View.VISIBLE, l.getVisibility());
        pin("1234");
        assertEquals(View.GONE, l.getVisibility());
    }

    void draw(int... dots) {
        View v = l.findViewById(R.id.view_lock_screen_pattern);
        // Dots are numbered 0 to 8 row by row on a 3 by 3 grid. Dot d is hit at the centre of
        // column d % 3 and row d / 3, so dot 3 is at (0.5w, 1.5h). The first dot gets a down (0)
        // and the others moves (2), then an up at (0, 0) ends the pattern.
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
        int i = 0;
        for (int d : dots) touch(v, i++ == 0 ? 0 : 2, w * (d % 3 + .5f), h * (d / 3 + .5f));
        touch(v, 1, 0, 0);
        Fixture.idle(1000);
    }

    /** Rule: stopping the service takes the lock screen off its window and stops its phone-state updates. */
    @Test
    public void serviceStopRemovesLock() {
        lockAndSwipe(0, "1234");
        // onDestroy is called directly; afterwards the lock must be off its window and the
        // telephony listener flags must be 0.
        s.onDestroy();
        Fixture.idle(100);
        assertFalse(l.isAttachedToWindow());
        assertEquals(0, shadowOf((android.telephony.TelephonyManager) a.getSystemService("phone")).getEventFlags());
    }

    /** Job 8: a wrong pattern keeps the lock, the stored one unlocks. */
    @Test
    public void patternUnlock() {
        // The stored pattern 012 is the top row; 0, 3, 6 is the left column and must be refused.
        lockAndSwipe(1, "012");
        draw(0, 3, 6);
        assertEquals(a.getString(R.string.lock_screen_wrong_pattern), text(R.id.view_lock_screen_tvSecurity));
        assertEquals(View.VISIBLE, l.getVisibility());
        draw(0, 1, 2);
        assertEquals(View.GONE, l.getVisibility());
    }

    /** Job 8: fingerprint is asked only with a sensor and a finger; without, a swipe unlocks. */
    @Test
    public void fingerprint() {
        // Without fingerprint hardware, the swipe alone must unlock style 2.
        lockAndSwipe(2, "");
        assertEquals(View.GONE, l.getVisibility());
        // The hardware feature, a detected sensor, an enrolled finger and the permission are all
        // set before locking again.
        shadowOf(a.getPackageManager()).setSystemFeature("android.hardware.fingerprint", true);
        ShadowFingerprintManager f = Shadow.extract(a.getSystemService("fingerprint"));
        f.setIsHardwareDetected(true);
        f.setHasEnrolledFingerprints(true);
        shadowOf(a).grantPermissions("android.permission.USE_FINGERPRINT");
        lockAndSwipe(2, "");
        assertEquals(View.VISIBLE, l.findViewById(R.id.view_lock_screen_ivFinger).getVisibility());
        // A successful authentication reported by the shadow must hide the lock.
        f.authenticationSucceeds();
        Fixture.idle(500);
        assertEquals(View.GONE, l.getVisibility());
    }
}
