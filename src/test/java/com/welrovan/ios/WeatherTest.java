/*
 * Tests the weather card, the detail and settings screens, and WeatherManager parsing against a
 * LocalWeatherServer. The server starts on a free port for each test, and its base URL reaches
 * WeatherManager through a system property set in up() and cleared in down(). Fetches answer from
 * another thread by posting to the paused main looper, so await() pumps that looper until a
 * condition holds. place() writes the location to AppSettings. current() calls
 * WeatherManager.currentData with listener L, which keeps whatever callback arrived last.
 */
package com.welrovan.ios;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.WeatherDetailActivity;
import com.welrovan.ios.activity.settings.SettingsWeather;
import com.welrovan.ios.customview.SlideMenu;
import com.welrovan.ios.manager.WeatherManager;
import com.welrovan.ios.model.WeatherData;
import com.welrovan.ios.util.AppSettings;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.function.BooleanSupplier;

import weatherstub.LocalWeatherServer;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final LocalWeatherServer server = new LocalWeatherServer();
    private final AppSettings s = AppSettings.get();
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void up() throws Exception {
        // Port 0 lets the OS pick a free port; baseUrl() then carries that port.
        server.start(0);
        // Must be set before any fetch, since WeatherManager reads its base URL from this
        // property.
        System.setProperty(WeatherManager.PROPERTY_BASE_URL, server.baseUrl());
    }

    @After
    public void down() {
        server.stop();
        // System properties outlive the test, so the stopped server's URL is removed.
        System.clearProperty(WeatherManager.PROPERTY_BASE_URL);
    }

    /** Idles the main looper until done, polling n times 0.1 s for the network thread's post. */
    private static boolean await(int n, BooleanSupplier done) {
        ShadowPausedLooper l = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // The loop stops early once done holds; n bounds the wait, e.g. 99 polls is about 9.9 s.
        for (int i = 0; i < n && !done.getAsBoolean(); i++) {
            // poll(100) waits up to 100 ms for a message posted from another thread, and idle()
            // then runs everything that is due.
            l.poll(100);
            l.idle();
        }
        // Checked once more, so a post that landed on the last poll still counts.
        return done.getAsBoolean();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void place(String lat, String lon) {
        s.locationLastLat(lat);
        s.locationLastLong(lon);
    }

    static class L implements WeatherManager.WeatherListener {
        /**
         * Holds the data object, or the failure string from onFailure; it stays null until a
         * callback arrives.
         */
        Object r;
        public void onResult(WeatherData.CurrentData c) { r = c; }
        public void onResult(WeatherData.ForecastDaily d) { r = d; }
        public void onResult(WeatherData.Forecast53 f) { r = f; }
        public void onFailure(String e) { r = e; }
    }

    private Object current() {
        L l = new L();
        WeatherManager.currentData(app, l);
        // The timeout result is ignored, so a caller may get null and fail at its cast.
        await(99, () -> l.r != null);
        return l.r;
    }

    /** Job 5: the card fetches at the stored place (none: no request), keeps the throttle, opens the details. */
    @Test
    public void card() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        Activity home = Fixture.startHome().get();
        View card = home.findViewById(R.id.view_slide_menu_weather);
        SlideMenu menu = home.findViewById(R.id.activity_home_slideMenu);
        // Opening the menu with no stored place sends no request and leaves the card hidden.
        menu.updateOpen();
        assertEquals(0, server.requests().size());
        assertEquals(View.GONE, card.getVisibility());
        place("48.85", "2.35");
        menu.updateOpen();
        assertTrue(await(99, () -> card.getVisibility() == View.VISIBLE));
        // The place name formats the coordinates to two decimals.
        assertEquals("Place 48.85,2.35", text(home, R.id.view_slide_weather_tvLocation));
        assertTrue(text(home, R.id.view_slide_weather_tvTemp).matches("-?\\d+°"));
        assertTrue(server.requests().get(0).contains("lat=48.85&lon=2.35"));
        // A second open inside the throttle window must not reach the server within about 0.5 s.
        menu.updateOpen();
        assertFalse(await(5, () -> server.requests().size() > 1));
        card.performClick();
        assertEquals(WeatherDetailActivity.class.getName(), next(home));
    }

    /** Job 5: the detail screen shows today's 3-hour steps and a week; the gear opens SettingsWeather. */
    @Test
    public void detail() {
        place("-33.9", "151.2");
        Activity a = Robolectric.setupActivity(WeatherDetailActivity.class);
        RecyclerView today = a.findViewById(R.id.activity_weather_detail_rcToDay);
        RecyclerView days = a.findViewById(R.id.activity_weather_detail_rcForecast);
        // 8 three-hour steps make up today and 7 entries the week. The location text is awaited
        // too, since it arrives separately.
        assertTrue(await(99, () -> today.getAdapter().getItemCount() == 8 && days.getAdapter().getItemCount() == 7
                && !text(a, R.id.activity_weather_detail_tvLocation).isEmpty()));
        // -33.9 is shown as -33.90.
        assertEquals("Place -33.90,151.20", text(a, R.id.activity_weather_detail_tvLocation));
        assertTrue(text(a, R.id.activity_weather_detail_tvHumidity).matches(".*: \\d+%"));
        a.findViewById(R.id.activity_weather_detail_ivSettings).performClick();
        assertEquals(SettingsWeather.class.getName(), next(a));
    }

    /** Job 5: SettingsWeather stores units and on/off, forcing a refresh only while weather is on. */
    @Test
    public void settings() {
        Activity a = Robolectric.setupActivity(SettingsWeather.class);
        assertFalse(s.weatherForceUpdate());
        a.findViewById(R.id.activity_settings_weather_fahrenheit_rb).performClick();
        assertEquals("imperial", s.weatherUnits());
        // Choosing Fahrenheit stores "imperial" and sets the force-update flag; switching weather
        // off clears it again.
        assertTrue(s.weatherForceUpdate());
        a.findViewById(R.id.activity_settings_weather_swEnable).performClick();
        assertFalse(s.enableWeather());
        assertFalse(s.weatherForceUpdate());
        assertEquals("Off", text(a, R.id.activity_settings_weather_tvEnable));
    }

    /** Job 5: answers follow the units; icon codes map to drawables; feels_like falls back to temp. */
    @Test
    public void parsing() throws Exception {
        place("10", "20");
        int c = ((WeatherData.CurrentData) current()).getMain().getTemp();
        s.weatherUnits("imperial");
        int f = ((WeatherData.CurrentData) current()).getMain().getTemp();
        // Both temperatures are rounded integers, so a tolerance of 2 absorbs the rounding: c = 21
        // gives 69.8, and f may be 70.
        assertEquals(c * 9 / 5.0 + 32, f, 2);
        assertEquals(R.drawable.weather_ic_rain, new WeatherData.Weather(new JSONObject("{icon:'10n'}")).getIcon());
        // An unknown icon code maps to -1.
        assertEquals(-1, new WeatherData.Weather(new JSONObject("{icon:'77d'}")).getIcon());
        // With no feels_like, temp 21.6 is used and rounded to 22.
        assertEquals(22, new WeatherData.Main(new JSONObject("{temp:21.6}")).getFeels_like());
    }

    /** Job 5: bad latitude, no place, stopped server reach onFailure; the cached answer stays. */
    @Test
    public void failure() {
        // A latitude of 95 lies outside -90..90, and the failure message names it.
        place("95", "20");
        assertTrue(current().toString().contains("wrong latitude"));
        place("", "20");
        assertEquals("no stored location", current());
        place("10", "20");
        assertTrue(current() instanceof WeatherData.CurrentData);
        // With the server stopped, the listener gets a failure string, but getCurrentData still
        // returns the answer cached from 10,20.
        server.stop();
        assertTrue(current() instanceof String);
        assertEquals("Place 10.00,20.00", WeatherManager.getCurrentData(app).getName());
    }
}
