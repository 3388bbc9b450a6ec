/*
 * Stand-in for the weather service (OpenWeatherMap API 2.5), which cannot be reached from here.
 * A small local HTTP server for tests and runs: it answers the three calls that
 * com.welrovan.ios.manager.WeatherManager makes -
 *   GET /data/2.5/weather?lat&lon&units&lang&appid          current conditions
 *   GET /data/2.5/forecast?lat&lon&cnt&units&lang&appid      3-hour steps (cnt 1..40, default 40)
 *   GET /data/2.5/forecast/daily?lat&lon&cnt&units&lang&appid days (cnt 1..16, default 7)
 * - in the service's JSON shape, computing every answer from the request (place, units, count)
 * and the clock: temperatures fall with latitude and follow the local hour, conditions are drawn
 * from the rounded coordinates and the time slot. Bad or missing coordinates or counts get the
 * service's 400 error body, other paths 404. Point the app at it with the system property
 * weather.base.url = baseUrl(). Run alone: java weatherstub.LocalWeatherServer [port].
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The local weather server: {@link #start(int)} (0 picks a free port), {@link #port()},
 * {@link #baseUrl()}, {@link #stop()}; {@link #requests()} lists what was asked, for tests.
 */
public class LocalWeatherServer {

    /** One kind of condition: the service's id, group, text and icon code without the d/n letter. */
    private static final class Condition {
        final int id;
        final String main;
        final String description;
        final String icon;
        final boolean wet;

        Condition(int id, String main, String description, String icon, boolean wet) {
            this.id = id;
            this.main = main;
            this.description = description;
            this.icon = icon;
            this.wet = wet;
        }
    }

    private static final Condition[] CONDITIONS = {
            new Condition(800, "Clear", "clear sky", "01", false),
            new Condition(801, "Clouds", "few clouds", "02", false),
            new Condition(802, "Clouds", "scattered clouds", "03", false),
            new Condition(804, "Clouds", "overcast clouds", "04", false),
            new Condition(521, "Rain", "shower rain", "09", true),
            new Condition(500, "Rain", "light rain", "10", true),
            new Condition(211, "Thunderstorm", "thunderstorm", "11", true),
            new Condition(701, "Mist", "mist", "50", false),
    };
    private static final Condition SNOW = new Condition(601, "Snow", "snow", "13", true);

    private static final int STEP_SECONDS = 3 * 3600;
    private static final int DAY_SECONDS = 24 * 3600;

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    /**
     * Starts answering on 127.0.0.1 at {@code port}; 0 picks a free port (see {@link #port()}).
     */
    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * Stops the server at once.
     */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The port the server listens on.
     */
    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /**
     * The address to give the app (system property weather.base.url), e.g. http://127.0.0.1:PORT.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Every request received so far, as "path?query", oldest first.
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * Answers one exchange: records it, computes the body or the error, and sends it as JSON.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(path + (query == null ? "" : "?" + query));
        }
        int status = 200;
        String body;
        try {
            Map<String, String> params = parseQuery(query);
            long now = System.currentTimeMillis() / 1000;
            if ("/data/2.5/weather".equals(path)) {
                body = current(params, now);
            } else if ("/data/2.5/forecast".equals(path)) {
                body = forecast(params, now);
            } else if ("/data/2.5/forecast/daily".equals(path)) {
                body = daily(params, now);
            } else {
                status = 404;
                body = error(404, "Internal error");
            }
        } catch (BadRequest e) {
            status = 400;
            body = error(400, e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A request the service would refuse with 400; the message is the service's text. */
    private static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    /** The place and units of one request, read from its parameters. */
    private static final class Place {
        double lat;
        double lon;
        String units;
        /** Offset of local time from UTC in seconds, from the longitude (15° an hour). */
        int timezone;
    }

    private static Place place(Map<String, String> params) throws BadRequest {
        if (!params.containsKey("lat") || !params.containsKey("lon")) {
            throw new BadRequest("Nothing to geocode");
        }
        Place place = new Place();
        place.lat = number(params.get("lat"), "wrong latitude");
        place.lon = number(params.get("lon"), "wrong longitude");
        if (place.lat < -90 || place.lat > 90) throw new BadRequest("wrong latitude");
        if (place.lon < -180 || place.lon > 180) throw new BadRequest("wrong longitude");
        String units = params.get("units");
        // The service treats a missing or unknown unit name as "standard" (Kelvin).
        place.units = "metric".equals(units) || "imperial".equals(units) ? units : "standard";
        place.timezone = (int) Math.round(place.lon / 15.0) * 3600;
        return place;
    }

    private static double number(String text, String message) throws BadRequest {
        try {
            double value = Double.parseDouble(text);
            if (Double.isNaN(value) || Double.isInfinite(value)) throw new BadRequest(message);
            return value;
        } catch (NumberFormatException e) {
            throw new BadRequest(message);
        }
    }

    private static int count(Map<String, String> params, int fallback, int max) throws BadRequest {
        String text = params.get("cnt");
        if (text == null || text.isEmpty()) return fallback;
        try {
            int cnt = Integer.parseInt(text);
            if (cnt < 1 || cnt > max) throw new BadRequest("cnt must be between 1 and " + max);
            return cnt;
        } catch (NumberFormatException e) {
            throw new BadRequest(text + " is not a number");
        }
    }

    /**
     * Temperature in °C at the place at UTC second {@code t}: colder away from the equator,
     * warmest mid-afternoon local time, and drifting a little from day to day.
     */
    private static double celsius(Place p, long t) {
        double localHour = ((t + p.timezone) % DAY_SECONDS + DAY_SECONDS) % DAY_SECONDS / 3600.0;
        long day = Math.floorDiv(t + p.timezone, DAY_SECONDS);
        return 28 - 0.5 * Math.abs(p.lat)
                + 5 * Math.sin(2 * Math.PI * (localHour - 9) / 24)
                + 3 * Math.sin(day * 0.9 + p.lat * 0.1 + p.lon * 0.05);
    }

    private static int humidity(Place p, long t) {
        long slot = Math.floorDiv(t, STEP_SECONDS);
        return (int) Math.round(60 + 25 * Math.sin(slot * 0.7 + p.lat * 0.13 - p.lon * 0.11));
    }

    /**
     * The condition at the place during the 3-hour slot holding {@code t}, from the coordinates
     * rounded to 0.1° and the slot; wet weather below 1 °C falls as snow.
     */
    private static Condition condition(Place p, long t, double celsius) {
        long slot = Math.floorDiv(t, STEP_SECONDS);
        long h = Math.round(p.lat * 10) * 73856093L ^ Math.round(p.lon * 10) * 19349663L ^ (slot / 2) * 83492791L;
        Condition c = CONDITIONS[(int) Math.floorMod(h, (long) CONDITIONS.length)];
        return c.wet && celsius < 1 ? SNOW : c;
    }

    private static boolean isDay(Place p, long t) {
        long local = ((t + p.timezone) % DAY_SECONDS + DAY_SECONDS) % DAY_SECONDS;
        return local >= 6 * 3600 && local < 18 * 3600;
    }

    /** Converts °C to the requested units, rounded to 2 decimals as the service does. */
    private static String temp(Place p, double celsius) {
        double value;
        if ("metric".equals(p.units)) {
            value = celsius;
        } else if ("imperial".equals(p.units)) {
            value = celsius * 9 / 5 + 32;
        } else {
            value = celsius + 273.15;
        }
        return num(value);
    }

    /** Felt temperature: damp air feels a little warmer, the breeze a little cooler. */
    private static double feelsLike(double celsius, int humidity) {
        return celsius + (humidity - 60) * 0.05 - 1;
    }

    private static String weatherArray(Condition c, boolean day) {
        return "[{\"id\":" + c.id + ",\"main\":" + str(c.main) + ",\"description\":" + str(c.description)
                + ",\"icon\":" + str(c.icon + (day ? "d" : "n")) + "}]";
    }

    private static String name(Place p) {
        return String.format(Locale.US, "Place %.2f,%.2f", p.lat, p.lon);
    }

    private static String coord(Place p) {
        return "{\"lon\":" + num(p.lon) + ",\"lat\":" + num(p.lat) + "}";
    }

    private static long sunrise(Place p, long t) {
        return Math.floorDiv(t + p.timezone, DAY_SECONDS) * DAY_SECONDS - p.timezone + 6 * 3600;
    }

    /**
     * The "weather" answer: the current conditions at the place.
     */
    private static String current(Map<String, String> params, long now) throws BadRequest {
        Place p = place(params);
        double c = celsius(p, now);
        int hum = humidity(p, now);
        Condition cond = condition(p, now, c);
        return "{\"coord\":" + coord(p)
                + ",\"weather\":" + weatherArray(cond, isDay(p, now))
                + ",\"base\":\"stations\""
                + ",\"main\":{\"temp\":" + temp(p, c) + ",\"feels_like\":" + temp(p, feelsLike(c, hum))
                + ",\"temp_min\":" + temp(p, c - 1.5) + ",\"temp_max\":" + temp(p, c + 1.5)
                + ",\"pressure\":1013,\"humidity\":" + hum + "}"
                + ",\"visibility\":10000,\"wind\":{\"speed\":3.1,\"deg\":200}"
                + ",\"clouds\":{\"all\":" + (cond.id == 800 ? 0 : 75) + "}"
                + ",\"dt\":" + now
                + ",\"sys\":{\"sunrise\":" + sunrise(p, now) + ",\"sunset\":" + (sunrise(p, now) + 12 * 3600) + "}"
                + ",\"timezone\":" + p.timezone + ",\"id\":0,\"name\":" + str(name(p)) + ",\"cod\":200}";
    }

    private static String city(Place p, long now) {
        return "{\"id\":0,\"name\":" + str(name(p)) + ",\"coord\":" + coord(p) + ",\"country\":\"\",\"population\":0"
                + ",\"timezone\":" + p.timezone + ",\"sunrise\":" + sunrise(p, now)
                + ",\"sunset\":" + (sunrise(p, now) + 12 * 3600) + "}";
    }

    /**
     * The "forecast" answer: {@code cnt} 3-hour steps from the next UTC step boundary on.
     */
    private static String forecast(Map<String, String> params, long now) throws BadRequest {
        Place p = place(params);
        int cnt = count(params, 40, 40);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long first = (now / STEP_SECONDS + 1) * STEP_SECONDS;
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            long t = first + (long) i * STEP_SECONDS;
            double c = celsius(p, t);
            int hum = humidity(p, t);
            Condition cond = condition(p, t, c);
            boolean day = isDay(p, t);
            if (i > 0) list.append(',');
            list.append("{\"dt\":").append(t)
                    .append(",\"main\":{\"temp\":").append(temp(p, c))
                    .append(",\"feels_like\":").append(temp(p, feelsLike(c, hum)))
                    .append(",\"temp_min\":").append(temp(p, c - 1)).append(",\"temp_max\":").append(temp(p, c + 1))
                    .append(",\"pressure\":1013,\"humidity\":").append(hum).append('}')
                    .append(",\"weather\":").append(weatherArray(cond, day))
                    .append(",\"clouds\":{\"all\":").append(cond.id == 800 ? 0 : 75).append('}')
                    .append(",\"wind\":{\"speed\":3.1,\"deg\":200},\"visibility\":10000")
                    .append(",\"pop\":").append(cond.wet ? "0.8" : "0")
                    .append(",\"sys\":{\"pod\":").append(str(day ? "d" : "n")).append('}')
                    .append(",\"dt_txt\":").append(str(format.format(new Date(t * 1000)))).append('}');
        }
        return "{\"cod\":\"200\",\"message\":0,\"cnt\":" + cnt + ",\"list\":[" + list + "],\"city\":" + city(p, now) + "}";
    }

    /**
     * The "forecast/daily" answer: {@code cnt} days from today (local to the place), each at noon.
     */
    private static String daily(Map<String, String> params, long now) throws BadRequest {
        Place p = place(params);
        int cnt = count(params, 7, 16);
        long today = Math.floorDiv(now + p.timezone, DAY_SECONDS) * DAY_SECONDS - p.timezone;
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            long start = today + (long) i * DAY_SECONDS;
            long noon = start + 12 * 3600;
            double morn = celsius(p, start + 9 * 3600);
            double day = celsius(p, start + 15 * 3600);
            double eve = celsius(p, start + 19 * 3600);
            double night = celsius(p, start + 3 * 3600);
            double min = Math.min(Math.min(morn, day), Math.min(eve, night));
            double max = Math.max(Math.max(morn, day), Math.max(eve, night));
            int hum = humidity(p, noon);
            Condition cond = condition(p, noon, day);
            if (i > 0) list.append(',');
            list.append("{\"dt\":").append(noon)
                    .append(",\"sunrise\":").append(start + 6 * 3600).append(",\"sunset\":").append(start + 18 * 3600)
                    .append(",\"temp\":{\"day\":").append(temp(p, day)).append(",\"min\":").append(temp(p, min))
                    .append(",\"max\":").append(temp(p, max)).append(",\"night\":").append(temp(p, night))
                    .append(",\"eve\":").append(temp(p, eve)).append(",\"morn\":").append(temp(p, morn)).append('}')
                    .append(",\"feels_like\":{\"day\":").append(temp(p, feelsLike(day, hum)))
                    .append(",\"night\":").append(temp(p, feelsLike(night, hum)))
                    .append(",\"eve\":").append(temp(p, feelsLike(eve, hum)))
                    .append(",\"morn\":").append(temp(p, feelsLike(morn, hum))).append('}')
                    .append(",\"pressure\":1013,\"humidity\":").append(hum)
                    .append(",\"weather\":").append(weatherArray(cond, true))
                    .append(",\"speed\":3.1,\"deg\":200,\"clouds\":").append(cond.id == 800 ? 0 : 75)
                    .append(",\"pop\":").append(cond.wet ? "0.8" : "0").append('}');
        }
        return "{\"city\":" + city(p, now) + ",\"cod\":\"200\",\"message\":0,\"cnt\":" + cnt + ",\"list\":[" + list + "]}";
    }

    private static String error(int cod, String message) {
        return "{\"cod\":\"" + cod + "\",\"message\":" + str(message) + "}";
    }

    private static Map<String, String> parseQuery(String query) throws BadRequest {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new BadRequest("bad query");
        }
        return params;
    }

    private static String num(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A JSON string literal. */
    private static String str(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    /**
     * Runs the server alone until the process is ended: {@code java weatherstub.LocalWeatherServer [port]}.
     */
    public static void main(String[] args) throws IOException {
        LocalWeatherServer server = new LocalWeatherServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("weather stub at " + server.baseUrl());
    }
}
