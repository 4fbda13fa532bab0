// Stand-in for the three servers the app names, which can't be had here: the suggestion server
// (SuggestApi on "http://google.com/"), the YQL weather server (WeatherApi on
// "https://query.yahooapis.com/") and the theme store (RemoteApi, whose URL is hidden). One plain
// HTTP server on 127.0.0.1 answers all three from the data folder beside this file. Setting the
// system property "win10.server" (PROPERTY) to the URL start() returns points the app at it.
package com.lanvatra.windowstheme.win10pro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Paths served (all GET):
 * complete/search?q=..&output=toolbar - the word list entries that begin with q, as toolbar XML;
 * v1/public/yql?q=..&format=json - the weather computed from the "(lat,lon)" in the YQL text;
 * themes?type=..&method=..&page=..&limit=.. - {"themes":[...]} from the packs in data/themes;
 * banner?type=..&page=..&limit=.. - {"banner":[{name,url}]}, one per pack;
 * download/ID.zip - pack ID zipped; files/ID/NAME - a file of pack ID. Anything else is 404.
 */
public class StubServer {
    public static final String PROPERTY = "win10.server";
    /** The data folder, relative to the project directory that the build runs in. */
    public static final File DEFAULT_DATA = new File("stubs/com/lanvatra/windowstheme/win10pro/stubserver/data");

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Yahoo condition codes with their text; the coordinates pick one. */
    private static final String[][] CONDITIONS = {{"32", "Sunny"}, {"30", "Partly Cloudy"}, {"26", "Cloudy"},
            {"11", "Showers"}, {"4", "Thunderstorms"}, {"20", "Foggy"}, {"24", "Windy"}, {"16", "Snow"}};
    private static final Pattern COORDINATES = Pattern.compile("\\(\\s*([-+0-9.Ee]+)\\s*,\\s*([-+0-9.Ee]+)\\s*\\)");
    private static final Pattern PACK_FILE = Pattern.compile("/files/(\\w+)/(\\w[\\w.-]*)");
    private static final Pattern PACK_ZIP = Pattern.compile("/download/(\\w+)\\.zip");

    private final File dataDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new Gson();
    private HttpServer server;
    private volatile int failStatus;

    public StubServer() {
        this(DEFAULT_DATA);
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL (ending in "/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return getBaseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Path and decoded query of every request received, in order. */
    public List<String> getRequests() {
        return requests;
    }

    /** While not 0, every request is answered with this status and a plain text body. */
    public void setFailStatus(int status) {
        failStatus = status;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        requests.add(path + (exchange.getRequestURI().getQuery() == null ? "" : "?" + exchange.getRequestURI().getQuery()));
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        Matcher file = PACK_FILE.matcher(path);
        Matcher zip = PACK_ZIP.matcher(path);
        try {
            if (failStatus != 0) {
                status = failStatus;
                type = "text/plain";
                body = "Server error".getBytes(UTF8);
            } else if (path.equals("/complete/search")) {
                type = "text/xml; charset=UTF-8";
                body = suggest(query.get("q")).getBytes(UTF8);
            } else if (path.equals("/v1/public/yql")) {
                body = weather(query.get("q")).getBytes(UTF8);
            } else if (path.equals("/themes")) {
                body = themes(query).getBytes(UTF8);
            } else if (path.equals("/banner")) {
                body = banners(query).getBytes(UTF8);
            } else if (zip.matches() && new File(themesDir(), zip.group(1)).isDirectory()) {
                type = "application/zip";
                body = zip(new File(themesDir(), zip.group(1)));
            } else if (file.matches() && new File(themesDir(), file.group(1) + "/" + file.group(2)).isFile()) {
                type = file.group(2).endsWith(".png") ? "image/png" : "application/octet-stream";
                body = Files.readAllBytes(new File(themesDir(), file.group(1) + "/" + file.group(2)).toPath());
            } else {
                status = 404;
                type = "text/plain";
                body = "Not Found".getBytes(UTF8);
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain";
            body = String.valueOf(e).getBytes(UTF8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String suggest(String q) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        if (q != null && !q.isEmpty()) {
            // Matches by case-blind prefix against a fixed word list and returns every hit in file
            // order, not a ranked set of search suggestions.
            for (String entry : Files.readAllLines(new File(dataDir, "suggestions.txt").toPath(), UTF8)) {
                if (entry.toLowerCase(Locale.ROOT).startsWith(q.toLowerCase(Locale.ROOT))) {
                    xml.append("<CompleteSuggestion><suggestion data=\"")
                            .append(entry.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                            .append("\"/></CompleteSuggestion>");
                }
            }
        }
        return xml.append("</toplevel>").toString();
    }

    /**
     * Celsius falls from 30 at the equator by half a degree per degree of latitude and is sent in
     * Fahrenheit, as YQL does; the condition comes from a hash of the coordinates.
     */
    private String weather(String q) {
        Matcher m = COORDINATES.matcher(q == null ? "" : q);
        if (!m.find()) {
            throw new IllegalArgumentException("no (latitude,longitude) in q");
        }
        double lat = Double.parseDouble(m.group(1));
        double lon = Double.parseDouble(m.group(2));
        // The answer is fixed by the coordinates: latitude 45 gives 30 - round(22.5) = 7 °C, sent
        // as round(44.6) = 45 °F.
        long celsius = 30 - Math.round(Math.abs(lat) / 2);
        String[] condition = CONDITIONS[(int) Math.abs((Math.round(lat * 100) * 31 + Math.round(lon * 100)) % CONDITIONS.length)];
        String place = String.format(Locale.ROOT, "%.2f%s %.2f%s", Math.abs(lat), lat < 0 ? "S" : "N", Math.abs(lon), lon < 0 ? "W" : "E");
        // Only location and item.condition are filled; a YQL weather answer also carries wind,
        // atmosphere, astronomy and forecast.
        return gson.toJson(map("query", map("count", 1, "results", map("channel", map(
                "location", map("city", place, "name", place),
                "item", map("condition", map("code", condition[0], "temp", String.valueOf(Math.round(celsius * 1.8 + 32)), "text", condition[1])))))));
    }

    /** Type "theme" only; method getHotTheme gives the packs marked "hot", any other method all. */
    private String themes(Map<String, String> query) throws IOException {
        List<Object> themes = new ArrayList<>();
        for (String id : packIds(query)) {
            JsonObject detail = detail(id);
            boolean hot = detail.has("hot") && detail.get("hot").getAsBoolean();
            if (hot || !"getHotTheme".equals(query.get("method"))) {
                themes.add(map("theme_id", id, "id_theme", id, "title", detail.get("name").getAsString(),
                        "des", detail.get("description").getAsString(), "price", 0, "price_old", 0, "status", 1,
                        "feature", hot ? 1 : 0, "active", false, "count", 0, "suggest", false,
                        "banner", "files/" + id + "/" + detail.get("thumbnail").getAsString(),
                        "url_download", getBaseUrl() + "download/" + id + ".zip"));
            }
        }
        return gson.toJson(map("themes", page(themes, query)));
    }

    private String banners(Map<String, String> query) throws IOException {
        List<Object> banners = new ArrayList<>();
        for (String id : packIds(query)) {
            JsonObject detail = detail(id);
            banners.add(map("name", detail.get("name").getAsString(),
                    "url", getBaseUrl() + "files/" + id + "/" + detail.get("wallpaper").getAsString()));
        }
        return gson.toJson(map("banner", page(banners, query)));
    }

    /** The pack folders in name order; none for a type other than "theme". */
    private List<String> packIds(Map<String, String> query) {
        String[] ids = themesDir().list();
        if (ids == null || (query.get("type") != null && !query.get("type").equals("theme"))) {
            return new ArrayList<>();
        }
        Arrays.sort(ids);
        return Arrays.asList(ids);
    }

    private JsonObject detail(String id) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(themesDir(), id + "/detail_theme.json").toPath()), UTF8)).getAsJsonObject();
    }

    /** Page 1 is the first; a missing or non-positive limit gives everything. */
    private static List<Object> page(List<Object> items, Map<String, String> query) {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 0;
        if (limit <= 0) {
            return items;
        }
        int page = Math.max(1, query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1);
        int from = Math.min(items.size(), (page - 1) * limit);
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    private static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        File[] files = pack.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private File themesDir() {
        return new File(dataDir, "themes");
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
