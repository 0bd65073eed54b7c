// Stand-in of the quake back end (get-recent.php, search.php, notifications.php, shakemaps) for runs and tests on this machine.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves the quakes of a data file (a JSON array of flat objects with the keys Quake.parseList
 * reads; "time" and "updated" in epoch milliseconds, "shakeMap" a file in the shakemaps folder
 * beside it), filtering them as the app's requests ask. Registrations sent to notifications.php
 * are kept in {@link #registrations}.
 */
public final class QuakeBackend {

    public final List<Map<String, Object>> quakes;
    public final File shakeMapDir;
    /** The forms received by notifications.php, oldest first. */
    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /**
     * Loads the data file and listens on 127.0.0.1 (port 0 picks a free one). With shiftToNow the
     * quake times move by whole days so that the newest lies within the last day.
     */
    public QuakeBackend(File dataFile, int port, boolean shiftToNow) throws IOException {
        quakes = Json.parseArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        shakeMapDir = new File(dataFile.getAbsoluteFile().getParentFile(), "shakemaps");
        if (shiftToNow) {
            long newest = 0;
            for (Map<String, Object> q : quakes) {
                newest = Math.max(newest, millis(q, "time"));
            }
            long day = 86400000L;
            long shift = (System.currentTimeMillis() - newest) / day * day;
            for (Map<String, Object> q : quakes) {
                q.put("time", millis(q, "time") + shift);
                q.put("updated", millis(q, "updated") + shift);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public QuakeBackend start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's setting takes, e.g. http://127.0.0.1:8080/app-apis/earthquakes/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/app-apis/earthquakes/";
    }

    public void stop() {
        server.stop(0);
    }

    static long millis(Map<String, Object> q, String key) {
        Object v = q.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    static double number(Map<String, Object> q, String key) {
        Object v = q.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    static String text(Map<String, Object> q, String key) {
        Object v = q.get(key);
        return v == null ? "" : v.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String prefix = path.substring(0, path.length() - name.length());
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        try {
            String shakeMapBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + prefix + "shakemaps/";
            if (name.equals("get-recent.php")) {
                double hours = params.containsKey("h") ? Double.parseDouble(params.get("h")) : 24;
                long since = System.currentTimeMillis() - (long) (hours * 3600000L);
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> q : quakes) {
                    if (millis(q, "time") >= since) {
                        found.add(q);
                    }
                }
                exchange.getResponseHeaders().add("Server-Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                send(exchange, 200, "application/json", listJson(found, shakeMapBase).getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("search.php")) {
                send(exchange, 200, "application/json", listJson(search(params), shakeMapBase).getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("notifications.php")) {
                String pushId = params.getOrDefault("pushID", "");
                registrations.add(params);
                send(exchange, 200, "text/plain", (pushId.length() > 0 ? "1" : "0").getBytes(StandardCharsets.UTF_8));
            } else if (prefix.endsWith("/shakemaps/") && new File(shakeMapDir, name).isFile() && !name.startsWith(".")) {
                send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                        Files.readAllBytes(new File(shakeMapDir, name).toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Quakes whose UTC day lies from dateFrom to dateTo (yyyy-MM-dd, both inclusive), of at least
     * the given magnitude, in the region: "0" or empty all, "1" to "6" a region code, "US-CA" a
     * US state, anything else a country code.
     */
    List<Map<String, Object>> search(Map<String, String> params) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = params.getOrDefault("dateFrom", "");
        String to = params.getOrDefault("dateTo", "");
        String region = params.getOrDefault("region", "0");
        double magnitude = params.containsKey("magnitude") ? Double.parseDouble(params.get("magnitude")) : 0;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> q : quakes) {
            String d = day.format(millis(q, "time"));
            boolean inRegion;
            if (region.length() == 0 || region.equals("0")) {
                inRegion = true;
            } else if (region.length() == 1) {
                inRegion = region.equals(text(q, "region"));
            } else if (region.startsWith("US-")) {
                inRegion = text(q, "countryCode").equals("US") && text(q, "regionCode").equals(region.substring(3));
            } else {
                inRegion = text(q, "countryCode").equals(region);
            }
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && number(q, "magnitude") >= magnitude && inRegion) {
                found.add(q);
            }
        }
        return found;
    }

    private static String listJson(List<Map<String, Object>> list, String shakeMapBase) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : list) {
            Map<String, Object> copy = new LinkedHashMap<>(q);
            Object shakeMap = copy.remove("shakeMap");
            copy.put("shakeMapUrl", shakeMap == null || shakeMap.toString().length() == 0 ? "" : shakeMapBase + shakeMap);
            out.add(copy);
        }
        return Json.write(out);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.length() == 0) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: QuakeBackend [port] [data file]; defaults 8080 and stubs/backend/quakes.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/quakes.json");
        QuakeBackend backend = new QuakeBackend(data, port, true).start();
        System.out.println("Quake back end at " + backend.baseUrl() + " (" + backend.quakes.size() + " quakes)");
    }
}
