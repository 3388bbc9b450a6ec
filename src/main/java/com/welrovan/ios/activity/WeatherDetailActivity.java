package com.welrovan.ios.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.Log;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsWeather;
import com.welrovan.ios.adapter.WeatherForecastAdapter;
import com.welrovan.ios.adapter.WeatherToDayAdapter;
import com.welrovan.ios.manager.WeatherManager;
import com.welrovan.ios.model.WeatherData;

import java.util.ArrayList;

/**
 * The weather screen opened from the slide-menu weather card: the current conditions, today's
 * 3-hour steps (WeatherToDayAdapter) and the daily forecast (WeatherForecastAdapter). The cached
 * answers are shown at once; every time the screen comes to the front all three are asked again,
 * so a change made in SettingsWeather (opened from the gear) shows on return.
 */
public class WeatherDetailActivity extends AppCompatActivity {
    @BindView(R.id.activity_weather_detail_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_weather_detail_ivSettings)
    ImageView ivSettings;
    @BindView(R.id.activity_weather_detail_ivIcon)
    ImageView ivIcon;
    @BindView(R.id.activity_weather_detail_tvLocation)
    TextViewExt tvLocation;
    @BindView(R.id.activity_weather_detail_tvTemp)
    TextViewExt tvTemp;
    @BindView(R.id.activity_weather_detail_tvStatus)
    TextViewExt tvStatus;
    @BindView(R.id.activity_weather_detail_tvFeelsLike)
    TextViewExt tvFeelsLike;
    @BindView(R.id.activity_weather_detail_tvHumidity)
    TextViewExt tvHumidity;
    @BindView(R.id.activity_weather_detail_rcToDay)
    RecyclerView rcToDay;
    @BindView(R.id.activity_weather_detail_rcForecast)
    RecyclerView rcForecast;
    @BindView(R.id.activity_weather_detail_tvSource)
    TextViewExt tvSource;

    private ArrayList<WeatherData.Forecast53.Item> listToDay = new ArrayList<>();
    private ArrayList<WeatherData.ForecastDaily.Item> listForecast = new ArrayList<>();
    private WeatherToDayAdapter toDayAdapter;
    private WeatherForecastAdapter forecastAdapter;
    /** True once a failure of the current refresh round was shown, so one round toasts once. */
    private boolean failureShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        setContentView(R.layout.activity_weather_detail);
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Sets up both lists and the source link, then shows whatever answers are cached.
     */
    private void initView() {
        toDayAdapter = new WeatherToDayAdapter(this, listToDay);
        rcToDay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcToDay.setAdapter(toDayAdapter);

        forecastAdapter = new WeatherForecastAdapter(this, listForecast);
        rcForecast.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The daily list lies inside the page's scroll view, so it is laid out whole.
        rcForecast.setNestedScrollingEnabled(false);
        rcForecast.setAdapter(forecastAdapter);

        // Same link as the slide menu: the last 16 characters of the source text.
        SpannableString weatherSource = new SpannableString(getString(R.string.slide_menu_weather_source));
        weatherSource.setSpan(new URLSpan("https://openweathermap.org"), weatherSource.length() - 16, weatherSource.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSource.setText(weatherSource);
        tvSource.setMovementMethod(LinkMovementMethod.getInstance());

        WeatherData.CurrentData current = WeatherManager.getCurrentData(this);
        if (current != null) {
            showCurrent(current);
        }
        WeatherData.Forecast53 forecast53 = WeatherManager.getForecast53(this);
        if (forecast53 != null) {
            showToDay(forecast53);
        }
        WeatherData.ForecastDaily daily = WeatherManager.getForecastDaily(this);
        if (daily != null) {
            showForecast(daily);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeatherDetailActivity.this, SettingsWeather.class));
            }
        });
    }

    /**
     * Asks the service for the current conditions, today's steps and the daily forecast; each
     * answer replaces its part of the screen, a failure keeps what is shown and toasts once.
     */
    private void refresh() {
        failureShown = false;
        WeatherManager.WeatherListener listener = new WeatherManager.WeatherListener() {
            @Override
            public void onResult(WeatherData.CurrentData current) {
                if (isDestroyed()) return;
                showCurrent(current);
            }

            @Override
            public void onResult(WeatherData.ForecastDaily daily) {
                if (isDestroyed()) return;
                showForecast(daily);
            }

            @Override
            public void onResult(WeatherData.Forecast53 forecast53) {
                if (isDestroyed()) return;
                showToDay(forecast53);
            }

            @Override
            public void onFailure(String err) {
                Log.e("weather detail update", new Exception(err));
                if (isDestroyed() || failureShown) return;
                failureShown = true;
                Toast.makeText(WeatherDetailActivity.this, R.string.weather_detail_update_failed, Toast.LENGTH_SHORT).show();
            }
        };
        WeatherManager.currentData(this, listener);
        WeatherManager.forecast53(this, listener);
        WeatherManager.forecastDaily(this, listener);
    }

    /**
     * Fills the header: icon, place, temperature, condition, felt temperature and humidity.
     */
    private void showCurrent(WeatherData.CurrentData current) {
        try {
            WeatherData.Weather weather = current.getWeather().get(0);
            if (weather.getIcon() == -1) {
                ivIcon.setImageDrawable(null);
            } else {
                ivIcon.setImageResource(weather.getIcon());
            }
            tvLocation.setText(current.getName());
            tvTemp.setText(current.getMain().getTemp() + "°");
            tvStatus.setText(capitalize(weather.getDescription()));
            tvFeelsLike.setText(getString(R.string.slide_menu_weather_feels_like) + " " + current.getMain().getFeels_like() + "°");
            tvHumidity.setText(getString(R.string.slide_menu_weather_humidity) + ": " + current.getMain().getHumidity() + "%");
        } catch (Exception e) {
            Log.e("weather detail current", e);
        }
    }

    private void showToDay(WeatherData.Forecast53 forecast53) {
        listToDay.clear();
        listToDay.addAll(forecast53.getList());
        toDayAdapter.notifyDataSetChanged();
    }

    private void showForecast(WeatherData.ForecastDaily daily) {
        listForecast.clear();
        listForecast.addAll(daily.getList());
        forecastAdapter.notifyDataSetChanged();
    }

    /**
     * Upper-cases the first letter ("light rain" becomes "Light rain"); empty text stays empty.
     */
    private static String capitalize(String text) {
        if (text == null || text.isEmpty()) return "";
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
