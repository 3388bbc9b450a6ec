/*
 * Fills each row of a short-range forecast list with the time of day, weather icon, temperature
 * and capitalized description. Each bind parses the item's dt_txt text as UTC into a Calendar and
 * then formats that instant as hours and minutes. The whole row update sits in one try, so a parse
 * or data error is logged and the views after the failing step keep their previous content.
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

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.Log;
import com.bestlauncher.base.view.TextViewExt;
import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.model.WeatherData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class WeatherToDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, which is read by position on each bind.
     */
    private ArrayList<WeatherData.Forecast53.Item> list = new ArrayList<>();

    public WeatherToDayAdapter(Context context, ArrayList<WeatherData.Forecast53.Item> list) {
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weather_detail_to_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        WeatherData.Forecast53.Item item = list.get(position);

        try {
            // kk is the hour field from 1 to 24. dt_txt is the service's UTC time, shown below in
            // the device's time zone. Text that does not match the pattern makes parse throw, and
            // the error is logged below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            // Without this the text would be read in the device's zone, and every shown time would
            // shift by that zone's offset.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Calendar calendar = Calendar.getInstance();
            // Only the parsed instant is used; getTimeInMillis below returns the same milliseconds
            // as the parsed Date.
            calendar.setTime(sdf.parse(item.getDt_txt()));

            itemHolder.tvTime.setText(BaseUtils.getTime(calendar.getTimeInMillis(), "kk:mm"));

            // getIcon() is a drawable id; -1 (no drawable) ends in a failed Glide load.
            Glide.with(context).load(Integer.valueOf(item.getWeather().get(0).getIcon())).into(itemHolder.ivIcon);

            // Uses the main block's temperature, followed by a degree sign.
            itemHolder.tvTemp.setText(item.getMain().getTemp() + "°");

            // The first character is upper-cased, e.g. "clear sky" becomes "Clear sky". An empty
            // description or an empty weather list throws here and is logged by the catch.
            itemHolder.tvStatus.setText(item.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + item.getWeather().get(0).getDescription().substring(1));

        } catch (Exception e) {
            Log.e("weather to day", e);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_weather_detail_to_day_item_tvTime)
        TextViewExt tvTime;
        @BindView(R.id.activity_weather_detail_to_day_item_tvStatus)
        TextViewExt tvStatus;
        @BindView(R.id.activity_weather_detail_to_day_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.activity_weather_detail_to_day_item_tvTemp)
        TextViewExt tvTemp;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
