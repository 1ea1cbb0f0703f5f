/*
 * Stand-in for the two ASMX web services of the app (AppConstants.BASE_URL .../Fisheries.asmx and
 * AppConstants.BASE_URL_seller .../EComService.asmx), which can't be had. It is used by the tests
 * and for local runs; it is not part of the app.
 *
 * It answers every endpoint the app calls from an in-memory store that is loaded afresh
 * from stubs/server/seed.json at each start (path relative to the working directory, or the system
 * property "stub.seed"). Logins check stored passwords, OTPs and PINs are random per request, saves
 * change what later reads return and lookups filter by their parameters.
 *
 * Routes: /Fisheries.asmx/<Method> (FisheriesService) and /EComService.asmx/<Method>
 * (EComService); anything else is 404. Requests may be form posts (UTF-8), JSON posts or GET
 * queries. Replies are HTTP 200 with raw JSON as UTF-8 bytes and "Content-Type: application/json"
 * without a charset, so the app's fixEncoding round trip restores Hindi text. Replies the app reads
 * without fixEncoding (RAW_READ below) are written with every non-ASCII character as a JSON unicode
 * escape (backslash, "u", four hex digits), so they are pure ASCII.
 *
 * Store tables (table(name) gives the live rows):
 *   reference: divisions, districts, blocks, panchayats, villages, schemes, oldSchemes, subSchemes,
 *              castes, regCategories, appStatuses, finYears, genders, designations,
 *              sellerCategories, buyerCategories, productTypes, fishTypes, quantities
 *   records:   users, applications (steps saved as step1..step6 objects), trainingApplications,
 *              beneficiaries, observations, waterBodies, offices, farmerRegistrations,
 *              sellers, buyers, orders, otps (purpose "profile" | "registration" | "ecomLogin", key, OTP)
 *
 * Volley retries a timed-out POST once: the creating endpoints in DEDUPE return the first reply
 * again, without creating anything, for an identical body within 120 seconds.
 * All handler access to the store is under one lock.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebServiceStub {

    static final String SEED_FILE = "stubs/server/seed.json";

    /** Endpoints whose replies the app decodes without fixEncoding. */
    private static final Set<String> RAW_READ = new HashSet<String>(Arrays.asList(
            "DashBordDataForDFO", "DashBordDataForOther", "bindAppStatus", "bindFinYear", "BindGender",
            "bindDesig", "UserProfile", "SaveStep1", "SaveStep2", "SaveStep3", "SaveStep4", "SaveStep5",
            "SaveStep6", "SaveData", "ChangePassword", "GenOTp_Send", "getRegistration", "VerifyOrder"));

    /** Creating endpoints that answer a repeated identical body with the first reply. */
    private static final Set<String> DEDUPE = new HashSet<String>(Arrays.asList(
            "saveRegistration", "SaveData", "insObservation", "submitOfflineOfficeTagging", "bookOrderNew"));
    private static final long DEDUPE_MILLIS = 120000L;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Object lock = new Object();
    final Random random = new SecureRandom();
    private final Map<String, List<JsonObject>> store = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, Object[]> recent = new HashMap<String, Object[]>();
    private final FisheriesService fisheries = new FisheriesService(this);
    private final EComService ecom = new EComService(this);
    private HttpServer server;
    private ExecutorService executor;

    // ------------------------------------------------------------------ lifecycle and test API

    /** Starts on 127.0.0.1 with a free port and a fresh store from the seed file. */
    public static WebServiceStub start() {
        try {
            return start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static WebServiceStub start(int port) throws IOException {
        WebServiceStub stub = new WebServiceStub();
        stub.load(System.getProperty("stub.seed", SEED_FILE));
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/", ex -> stub.handle(ex));
        stub.executor = Executors.newCachedThreadPool();
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String fisheriesUrl() {
        return "http://127.0.0.1:" + port() + "/Fisheries.asmx";
    }

    public String ecomUrl() {
        return "http://127.0.0.1:" + port() + "/EComService.asmx";
    }

    /** The live rows of a store table (an empty table is created for an unknown name). */
    public List<JsonObject> table(String name) {
        synchronized (lock) {
            return t(name);
        }
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BASE_URL        = " + stub.fisheriesUrl());
        System.out.println("BASE_URL_seller = " + stub.ecomUrl());
    }

    private void load(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        JsonObject seed = GSON.fromJson(text, JsonObject.class);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            store.put(e.getKey(), rows);
        }
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: merged query and form parameters, and the JSON body when there is one. */
    static final class Req {
        final Map<String, String> params = new HashMap<String, String>();
        JsonObject json;

        /** The trimmed parameter, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** A nested object of the JSON body, or null. */
        JsonObject obj(String key) {
            JsonElement e = json == null ? null : json.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().split("/");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement out = null;
            String method = parts.length == 3 ? parts[2] : "";
            String cached = null;
            synchronized (lock) {
                String key = ex.getRequestURI().getPath() + "\n" + body;
                Object[] hit = DEDUPE.contains(method) ? recent.get(key) : null;
                if (hit != null && System.currentTimeMillis() - (Long) hit[0] < DEDUPE_MILLIS) {
                    cached = (String) hit[1];
                } else if (parts.length == 3) {
                    Req r = parse(ex, body);
                    if (parts[1].equalsIgnoreCase("Fisheries.asmx")) {
                        out = fisheries.call(method, r);
                    } else if (parts[1].equalsIgnoreCase("EComService.asmx")) {
                        out = ecom.call(method, r);
                    }
                    if (out != null && DEDUPE.contains(method)) {
                        recent.values().removeIf(v -> System.currentTimeMillis() - (Long) v[0] >= DEDUPE_MILLIS);
                        recent.put(key, new Object[]{System.currentTimeMillis(), GSON.toJson(out)});
                    }
                }
            }
            if (cached != null) {
                reply(ex, 200, cached);
            } else if (out == null) {
                reply(ex, 404, "{\"Message\":\"No such method\"}");
            } else {
                String text = GSON.toJson(out);
                reply(ex, 200, RAW_READ.contains(method) ? asciiOnly(text) : text);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "{\"Message\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex, String body) throws UnsupportedEncodingException {
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r.params);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String trimmed = body.trim();
        if ((type != null && type.toLowerCase(Locale.ROOT).contains("json")) || trimmed.startsWith("{")) {
            if (trimmed.startsWith("{")) {
                r.json = GSON.fromJson(trimmed, JsonObject.class);
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        r.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (!trimmed.isEmpty()) {
            form(body, r.params);
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static String asciiOnly(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ store helpers

    List<JsonObject> t(String name) {
        List<JsonObject> rows = store.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            store.put(name, rows);
        }
        return rows;
    }

    /** The first row of the table whose key equals value, or null. */
    JsonObject find(String table, String key, String value) {
        for (JsonObject row : t(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** A name column of the row found by id, or "". */
    String name(String table, String idKey, String id, String nameKey) {
        JsonObject row = find(table, idKey, id);
        return row == null ? "" : s(row, nameKey);
    }

    /** One more than the highest numeric key in the table, at least first. */
    int nextId(String table, String key, int first) {
        int next = first;
        for (JsonObject row : t(table)) {
            try {
                next = Math.max(next, Integer.parseInt(s(row, key)) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return next;
    }

    String otp(int digits) {
        int bound = (int) Math.pow(10, digits);
        return String.format("%0" + digits + "d", random.nextInt(bound));
    }

    /** Keeps otp as the last one of purpose/key. */
    void putOtp(String purpose, String key, String otp) {
        for (JsonObject row : t("otps")) {
            if (s(row, "purpose").equals(purpose) && s(row, "key").equals(key)) {
                row.addProperty("OTP", otp);
                row.addProperty("CreatedDt", now());
                return;
            }
        }
        t("otps").add(obj("purpose", purpose, "key", key, "OTP", otp, "CreatedDt", now()));
    }

    String lastOtp(String purpose, String key) {
        for (JsonObject row : t("otps")) {
            if (s(row, "purpose").equals(purpose) && s(row, "key").equals(key)) {
                return s(row, "OTP");
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ JSON and value helpers

    /** The value as a string: "" when absent or null, numbers and booleans as text. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as a boolean: JSON true, or the text "true" or "1". */
    static boolean bool(JsonObject o, String key) {
        String v = s(o, key);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return o;
    }

    /** A new object with the keys of src as strings ("" when absent). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(src, k));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    /** Copies the primitive members of from into to (as strings), except the listed keys. */
    static void copyPrimitives(JsonObject from, JsonObject to, String... except) {
        List<String> skip = Arrays.asList(except);
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!skip.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                to.add(e.getKey(), new JsonPrimitive(e.getValue().getAsString()));
            }
        }
    }

    /** True when an id filter means "everything": "", "0" or "Not Assigned". */
    static boolean all(String v) {
        return v == null || v.trim().isEmpty() || v.trim().equals("0") || v.trim().equalsIgnoreCase("Not Assigned");
    }

    /** True when filter means everything or equals value. */
    static boolean matches(String filter, String value) {
        return all(filter) || filter.trim().equals(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    /**
     * A date as "yyyyMMdd", from dd-MMM-yyyy (English, or Hindi month names), dd-MM-yyyy,
     * yyyy-MM-dd or yyyy-MM-dd HH:mm:ss; null when it does not parse.
     */
    static String day(String text) {
        if (text == null) {
            return null;
        }
        String v = text.trim();
        Object[][] formats = {
                {"dd-MMM-yyyy", Locale.ENGLISH}, {"dd-MMM-yyyy", new Locale("hi", "IN")}, {"dd-MM-yyyy", Locale.ENGLISH},
                {"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH}, {"yyyy-MM-dd", Locale.ENGLISH}};
        for (Object[] f : formats) {
            SimpleDateFormat fmt = new SimpleDateFormat((String) f[0], (Locale) f[1]);
            fmt.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = fmt.parse(v, pos);
            if (d != null && pos.getIndex() == v.length()) {
                return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(d);
            }
        }
        return null;
    }

    /** True when created lies within the bounds; a bound that does not parse is ignored. */
    static boolean between(String created, String from, String to) {
        String c = day(created);
        String f = day(from);
        String e = day(to);
        if (c == null) {
            return f == null && e == null;
        }
        return (f == null || c.compareTo(f) >= 0) && (e == null || c.compareTo(e) <= 0);
    }

    /** Distance in km between two points, or MAX_VALUE when one is unknown. */
    static double km(String lat1, String lon1, String lat2, String lon2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1;
            double dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
