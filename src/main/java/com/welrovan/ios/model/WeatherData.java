package com.welrovan.ios.model;

import com.iphone.launcher.ios13.ilauncher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather service's answers (OpenWeatherMap JSON shape), one nested type per answer:
 * {@link CurrentData} ("weather"), {@link Forecast53} ("forecast", 3-hour steps) and
 * {@link ForecastDaily} ("forecast/daily"). Each is built from the parsed JSON by its constructor,
 * so WeatherManager can also rebuild them from the cached text. Temperatures are rounded to whole
 * degrees because the screens print them as "23°".
 */
public class WeatherData {

    /**
     * Reads the "weather" array shared by every answer: one {@link Weather} per condition.
     */
    private static List<Weather> readWeather(JSONObject json) throws JSONException {
        List<Weather> list = new ArrayList<>();
        JSONArray array = json.getJSONArray("weather");
        for (int i = 0; i < array.length(); i++) {
            list.add(new Weather(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Current conditions at one place: the place's name, its conditions and its "main" block.
     */
    public static class CurrentData {
        private String name;
        private List<Weather> weather;
        private Main main;

        /**
         * Builds the current conditions from the "weather" endpoint's JSON object.
         */
        public CurrentData(JSONObject json) throws JSONException {
            name = json.optString("name", "");
            weather = readWeather(json);
            main = new Main(json.getJSONObject("main"));
        }

        /**
         * The place (city) name given by the service.
         */
        public String getName() {
            return name;
        }

        /**
         * The conditions; the screens show the first one.
         */
        public List<Weather> getWeather() {
            return weather;
        }

        public Main getMain() {
            return main;
        }
    }

    /**
     * Temperature, felt temperature and humidity, as in the current answer and in each 3-hour item.
     */
    public static class Main {
        private int temp;
        private int feels_like;
        private int humidity;

        /**
         * Builds the block from a "main" JSON object; temperatures are rounded to whole degrees.
         */
        public Main(JSONObject json) throws JSONException {
            temp = (int) Math.round(json.getDouble("temp"));
            feels_like = (int) Math.round(json.optDouble("feels_like", json.getDouble("temp")));
            humidity = json.optInt("humidity", 0);
        }

        /**
         * Temperature in the requested units, rounded.
         */
        public int getTemp() {
            return temp;
        }

        /**
         * Felt temperature in the requested units, rounded.
         */
        public int getFeels_like() {
            return feels_like;
        }

        /**
         * Relative humidity in percent.
         */
        public int getHumidity() {
            return humidity;
        }
    }

    /**
     * One condition: the service's text and its icon code ("01d", "10n", ...).
     */
    public static class Weather {
        private String description;
        private String icon;

        /**
         * Builds a condition from one element of a "weather" JSON array.
         */
        public Weather(JSONObject json) throws JSONException {
            description = json.optString("description", "");
            icon = json.optString("icon", "");
        }

        /**
         * The condition text in the requested language, e.g. "light rain".
         */
        public String getDescription() {
            return description;
        }

        /**
         * The drawable that pictures this condition, chosen by the first two characters of the
         * service's icon code (the day/night letter is ignored), or -1 when the code is unknown.
         */
        public int getIcon() {
            if (icon == null || icon.length() < 2) return -1;
            switch (icon.substring(0, 2)) {
                case "01":
                    return R.drawable.weather_ic_clear;
                case "02":
                case "03":
                case "04":
                    return R.drawable.weather_ic_clouds;
                case "09":
                case "10":
                    return R.drawable.weather_ic_rain;
                case "11":
                    return R.drawable.weather_ic_storm;
                case "13":
                    return R.drawable.weather_ic_snow;
                case "50":
                    return R.drawable.weather_ic_mist;
                default:
                    return -1;
            }
        }
    }

    /**
     * The daily forecast: one {@link Item} per day, starting today.
     */
    public static class ForecastDaily {
        private ArrayList<Item> list = new ArrayList<>();

        /**
         * Builds the forecast from the "forecast/daily" endpoint's JSON object.
         */
        public ForecastDaily(JSONObject json) throws JSONException {
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                list.add(new Item(array.getJSONObject(i)));
            }
        }

        public ArrayList<Item> getList() {
            return list;
        }

        /**
         * One day: its time (seconds since the epoch), its temperatures and conditions.
         */
        public static class Item {
            private int dt;
            private Temp temp;
            private List<Weather> weather;

            /**
             * Builds a day from one element of the "list" JSON array.
             */
            public Item(JSONObject json) throws JSONException {
                dt = json.getInt("dt");
                temp = new Temp(json.getJSONObject("temp"));
                weather = readWeather(json);
            }

            /**
             * The day's time in seconds since the epoch.
             */
            public int getDt() {
                return dt;
            }

            public Temp getTemp() {
                return temp;
            }

            public List<Weather> getWeather() {
                return weather;
            }
        }

        /**
         * A day's temperatures; the forecast list shows the daytime one.
         */
        public static class Temp {
            private int day;

            /**
             * Builds the temperatures from a "temp" JSON object, rounded to whole degrees.
             */
            public Temp(JSONObject json) throws JSONException {
                day = (int) Math.round(json.getDouble("day"));
            }

            public int getDay() {
                return day;
            }
        }
    }

    /**
     * The 5-day forecast in 3-hour steps: one {@link Item} per step.
     */
    public static class Forecast53 {
        private ArrayList<Item> list = new ArrayList<>();

        /**
         * Builds the forecast from the "forecast" endpoint's JSON object.
         */
        public Forecast53(JSONObject json) throws JSONException {
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                list.add(new Item(array.getJSONObject(i)));
            }
        }

        public ArrayList<Item> getList() {
            return list;
        }

        /**
         * One 3-hour step: its UTC time as text, its "main" block and its conditions.
         */
        public static class Item {
            private String dt_txt;
            private Main main;
            private List<Weather> weather;

            /**
             * Builds a step from one element of the "list" JSON array.
             */
            public Item(JSONObject json) throws JSONException {
                dt_txt = json.getString("dt_txt");
                main = new Main(json.getJSONObject("main"));
                weather = readWeather(json);
            }

            /**
             * The step's time in UTC, "yyyy-MM-dd HH:mm:ss".
             */
            public String getDt_txt() {
                return dt_txt;
            }

            public Main getMain() {
                return main;
            }

            public List<Weather> getWeather() {
                return weather;
            }
        }
    }
}
