// Stand-in for the bank's REST server, made for running and testing the app here.
// Small JSON helpers: building replies and reading request fields leniently.
package stubs.bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class J {
    static final Gson GSON = new Gson();

    private J() { }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) return;
        o.add(key, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
    }

    /** A reply with code 0 (the app's success code) and the given message. */
    static JsonObject ok(String message, Object... kv) {
        JsonObject o = o("code", 0, "message", message);
        JsonObject extra = o(kv);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** A reply with a non-zero code: the app shows its message. */
    static JsonObject err(int code, String message) {
        return o("code", code, "message", message);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
        return a;
    }

    private static String norm(String key) {
        return key.replace("_", "").toLowerCase(Locale.ROOT);
    }

    /** A member by exact name, or else by name ignoring case and underscores. */
    static JsonElement find(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e != null && !e.isJsonNull()) return e;
        String n = norm(key);
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            if (norm(m.getKey()).equals(n) && !m.getValue().isJsonNull()) return m.getValue();
        }
        return null;
    }

    /** The first of the keys that is present, as text; null when none is. */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = find(o, k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString().trim();
        }
        return null;
    }

    static JsonObject obj(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = find(o, k);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        }
        return null;
    }

    /** A number from a number or text member ("1,500.00" allowed); NaN when absent or bad. */
    static double d(JsonObject o, String... keys) {
        return num(s(o, keys));
    }

    static double num(String v) {
        if (v == null || v.isEmpty()) return Double.NaN;
        try {
            return Double.parseDouble(v.replace(",", ""));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The app parses transaction dates as "yyyy-MM-dd HH:mm:ss". */
    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Cash pick-up lists parse "yyyy-MM-dd HH:mm:ss.S". */
    static String dateMs(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date(millis));
    }
}
