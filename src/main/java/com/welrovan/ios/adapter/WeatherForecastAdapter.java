/*
 * Fills each row of a daily forecast list with the weekday name, weather icon, day temperature and
 * capitalized description. The adapter holds the caller's list and reads it by position on each
 * bind. All four view updates run inside one try, so a failure is logged and stops the remaining
 * updates for that row only.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.Log;
import com.bestlauncher.base.view.TextViewExt;
import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.model.WeatherData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WeatherForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<WeatherData.ForecastDaily.Item> list = new ArrayList<>();

    public WeatherForecastAdapter(Context context, ArrayList<WeatherData.ForecastDaily.Item> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weather_detail_forecast_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        WeatherData.ForecastDaily.Item item = list.get(position);

        try {

            Calendar calendar = Calendar.getInstance();
            // dt is seconds since the epoch, and multiplying by 1000 gives milliseconds, e.g. dt
            // 86400 becomes 86,400,000 ms. The cast widens dt to long before the multiply, so
            // large values do not overflow int.
            calendar.setTimeInMillis(((long) item.getDt() * 1000));

            // The weekday is worked out in the device's default time zone and named in the default
            // locale, e.g. "Monday" in English.
            itemHolder.tvDate.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

            // getIcon() is a drawable id; -1 (no drawable) ends in a failed Glide load.
            Glide.with(context).load(Integer.valueOf(item.getWeather().get(0).getIcon())).into(itemHolder.ivIcon);

            itemHolder.tvTemp.setText(item.getTemp().getDay() + "°");

            // Only the first letter is upper-cased, e.g. "light rain" becomes "Light rain". An
            // empty description throws in substring and goes to the catch after the date, icon and
            // temperature are already set.
            itemHolder.tvStatus.setText(item.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + item.getWeather().get(0).getDescription().substring(1));

        } catch (Exception e) {
            Log.e("weather forecastDaily", e);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_weather_detail_forecast_item_tvDate)
        TextViewExt tvDate;
        @BindView(R.id.activity_weather_detail_forecast_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.activity_weather_detail_forecast_item_tvStatus)
        TextViewExt tvStatus;
        @BindView(R.id.activity_weather_detail_forecast_item_tvTemp)
        TextViewExt tvTemp;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
