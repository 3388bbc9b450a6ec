package com.welrovan.ios.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bestlauncher.base.utils.Log;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.model.WeatherData;
import com.welrovan.ios.util.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Asks the weather service (OpenWeatherMap JSON API) for the current conditions, the 3-hour
 * forecast and the daily forecast at the stored location (AppSettings locationLastLat /
 * locationLastLong), in the units chosen in SettingsWeather. Each request runs on its own
 * background thread; its answer is parsed into {@link WeatherData}, kept as raw JSON in this
 * class's own SharedPreferences (so the slide-menu card and the detail screen can show it at
 * once next time), and handed to the listener on the main thread. Any failure reaches
 * {@link WeatherListener#onFailure(String)} instead.
 * <p>
 * The service's address comes from the system property {@link #PROPERTY_BASE_URL} when set
 * (a run or test points it at a local server, e.g. http://127.0.0.1:PORT), otherwise from the
 * string resource weather_api_base_url.
 */
public class WeatherManager {

    /**
     * Receives the answers. Only the overload of the requested kind is called, on the main thread.
     */
    public interface WeatherListener {
        void onResult(WeatherData.CurrentData current);

        void onResult(WeatherData.ForecastDaily daily);

        void onResult(WeatherData.Forecast53 forecast53);

        void onFailure(String err);
    }

    /** System property that overrides the service's base address (no trailing path needed). */
    public static final String PROPERTY_BASE_URL = "weather.base.url";

    private static final String PREFS_NAME = "weather_cache";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_FORECAST_53 = "forecast_53";
    private static final String KEY_FORECAST_DAILY = "forecast_daily";

    /** Days asked of the daily forecast: a week, starting today. */
    private static final int DAILY_COUNT = 7;
    /** 3-hour steps asked of the forecast: the next 24 hours, shown as "today". */
    private static final int TODAY_COUNT = 8;
    private static final int TIMEOUT_MS = 15000;

    /**
     * Fetches the current conditions; the answer reaches {@code onResult(CurrentData)}.
     */
    public static void currentData(Context context, WeatherListener listener) {
        request(context, "/data/2.5/weather", "", KEY_CURRENT, listener);
    }

    /**
     * Fetches the next 24 hours in 3-hour steps; the answer reaches {@code onResult(Forecast53)}.
     */
    public static void forecast53(Context context, WeatherListener listener) {
        request(context, "/data/2.5/forecast", "&cnt=" + TODAY_COUNT, KEY_FORECAST_53, listener);
    }

    /**
     * Fetches a week of daily forecasts; the answer reaches {@code onResult(ForecastDaily)}.
     */
    public static void forecastDaily(Context context, WeatherListener listener) {
        request(context, "/data/2.5/forecast/daily", "&cnt=" + DAILY_COUNT, KEY_FORECAST_DAILY, listener);
    }

    /**
     * The last current conditions received, or null when none was ever received.
     */
    public static WeatherData.CurrentData getCurrentData(Context context) {
        try {
            JSONObject json = cached(context, KEY_CURRENT);
            return json == null ? null : new WeatherData.CurrentData(json);
        } catch (JSONException e) {
            Log.e("weather cache current", e);
            return null;
        }
    }

    /**
     * The last 3-hour forecast received, or null when none was ever received.
     */
    public static WeatherData.Forecast53 getForecast53(Context context) {
        try {
            JSONObject json = cached(context, KEY_FORECAST_53);
            return json == null ? null : new WeatherData.Forecast53(json);
        } catch (JSONException e) {
            Log.e("weather cache forecast53", e);
            return null;
        }
    }

    /**
     * The last daily forecast received, or null when none was ever received.
     */
    public static WeatherData.ForecastDaily getForecastDaily(Context context) {
        try {
            JSONObject json = cached(context, KEY_FORECAST_DAILY);
            return json == null ? null : new WeatherData.ForecastDaily(json);
        } catch (JSONException e) {
            Log.e("weather cache forecastDaily", e);
            return null;
        }
    }

    /**
     * The base address requests go to: the system property when set, else the resource.
     */
    private static String baseUrl(Context context) {
        String url = System.getProperty(PROPERTY_BASE_URL);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.weather_api_base_url);
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Builds the request for {@code path} at the stored location, then fetches, parses, caches
     * under {@code key} and reports on the main thread. Settings are read here, on the caller's
     * thread; the network work runs on a new thread.
     */
    private static void request(Context context, final String path, final String extra, final String key,
                                final WeatherListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        String lat = AppSettings.get().locationLastLat();
        String lon = AppSettings.get().locationLastLong();
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            postFailure(main, listener, "no stored location");
            return;
        }
        final String url;
        try {
            url = baseUrl(appContext) + path
                    + "?lat=" + encode(lat)
                    + "&lon=" + encode(lon)
                    + extra
                    + "&units=" + encode(AppSettings.get().weatherUnits())
                    + "&lang=" + encode(Locale.getDefault().getLanguage())
                    + "&appid=" + encode(appContext.getString(R.string.weather_api_key));
        } catch (IOException e) {
            postFailure(main, listener, e.toString());
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    final String body = get(url);
                    JSONObject json = new JSONObject(body);
                    // Parsed before it is cached, so a malformed answer never replaces a good one.
                    final Object result;
                    switch (key) {
                        case KEY_CURRENT:
                            result = new WeatherData.CurrentData(json);
                            break;
                        case KEY_FORECAST_53:
                            result = new WeatherData.Forecast53(json);
                            break;
                        default:
                            result = new WeatherData.ForecastDaily(json);
                            break;
                    }
                    prefs(appContext).edit().putString(key, body).apply();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result instanceof WeatherData.CurrentData) {
                                listener.onResult((WeatherData.CurrentData) result);
                            } else if (result instanceof WeatherData.Forecast53) {
                                listener.onResult((WeatherData.Forecast53) result);
                            } else {
                                listener.onResult((WeatherData.ForecastDaily) result);
                            }
                        }
                    });
                } catch (Exception e) {
                    postFailure(main, listener, e.toString());
                }
            }
        }.start();
    }

    /**
     * GETs {@code url} and returns the body. A status other than 200 throws, with the service's
     * own "message" when its error body carries one.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                String message = "";
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    String body = read(error);
                    try {
                        message = new JSONObject(body).optString("message", body);
                    } catch (JSONException e) {
                        message = body;
                    }
                }
                throw new IOException("HTTP " + code + " " + message);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads a whole stream as UTF-8 text and closes it.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * Reports {@code err} to the listener on the main thread.
     */
    private static void postFailure(Handler main, final WeatherListener listener, final String err) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(err);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached answer stored under {@code key}, or null when there is none.
     */
    private static JSONObject cached(Context context, String key) throws JSONException {
        String body = prefs(context).getString(key, null);
        return TextUtils.isEmpty(body) ? null : new JSONObject(body);
    }
}
