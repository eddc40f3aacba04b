// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served here):
// one in-process database that keeps values in a tree by path, without network or disk.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Objects become plain values (Map, List, String, Long, Double, Boolean) through Gson, by field;
     *  fields marked @Exclude and fields holding the database itself are left out; dates are epoch millis. */
    static final Gson GSON = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExcludeFields())
            .addDeserializationExclusionStrategy(new ExcludeFields())
            .registerTypeAdapter(Date.class, new DateMillisAdapter())
            .create();

    /** The whole tree: nested maps of plain values; the root is never replaced. */
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp is needed here, unlike the real getInstance, which fails when the default
        // app has not been initialized.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Any path is accepted and empty segments are dropped, so a//b reaches a/b. The real
        // getReference throws DatabaseException for characters such as . # $ [ ].
        return new DatabaseReference(this, split(path));
    }

    // ---- tree, used by DatabaseReference ----

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        if (path != null) {
            for (String key : path.split("/")) {
                if (!key.isEmpty()) keys.add(key);
            }
        }
        return keys;
    }

    synchronized void write(List<String> keys, Object value) {
        Object plain = value == null ? null : toPlain(GSON.toJsonTree(value));
        if (keys.isEmpty()) {
            root.clear();
            // A value that is not a map leaves the root empty, unlike the real database, which can
            // hold a single plain value at its root.
            if (plain instanceof Map) root.putAll(asMap(plain));
        } else {
            Map<String, Object> node = root;
            List<Map<String, Object>> parents = new ArrayList<>();
            for (String key : keys.subList(0, keys.size() - 1)) {
                parents.add(node);
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    if (plain == null) {
                        node = null;
                        break;
                    }
                    // Lists are kept whole here, not as children keyed by index as in the real
                    // database. So writing at items/0 under a stored list replaces the whole list
                    // with a map, and read finds nothing below a list.
                    child = new LinkedHashMap<String, Object>();
                    node.put(key, child);
                }
                node = asMap(child);
            }
            if (node != null) {
                String last = keys.get(keys.size() - 1);
                if (plain == null) node.remove(last);
                else node.put(last, plain);
                // A map left empty is no value: drop it, as the real database keeps no empty nodes.
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    Map<String, Object> parent = parents.get(i);
                    parent.remove(keys.get(i));
                    node = parent;
                }
            }
        }
        for (Registration r : new ArrayList<>(registrations)) {
            if (related(r.keys, keys)) deliver(r.listener, r.keys);
        }
    }

    /** Every listener hears once now; a lasting one (single false) also hears after each write that touches its path. */
    synchronized void listen(List<String> keys, ValueEventListener listener, boolean single) {
        if (!single) registrations.add(new Registration(keys, listener));
        deliver(listener, keys);
    }

    /** Listeners hear on the main thread, later, as with the real database; the value is taken now. */
    private void deliver(ValueEventListener listener, List<String> keys) {
        DataSnapshot snapshot = new DataSnapshot(keys.isEmpty() ? null : keys.get(keys.size() - 1), copy(read(keys)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private Object read(List<String> keys) {
        Object node = keys.isEmpty() ? (root.isEmpty() ? null : root) : root;
        for (String key : keys) {
            if (!(node instanceof Map)) return null;
            node = asMap(node).get(key);
        }
        return node;
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static Object copy(Object plain) {
        return plain == null ? null : toPlain(toJson(plain));
    }

    static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                Object v = toPlain(entry.getValue());
                if (v != null) map.put(entry.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(toPlain(item));
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal d = p.getAsBigDecimal();
        try {
            return d.longValueExact();
        } catch (ArithmeticException notWhole) {
            return d.doubleValue();
        }
    }

    static JsonElement toJson(Object plain) {
        if (plain == null) return JsonNull.INSTANCE;
        if (plain instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, Object> entry : asMap(plain).entrySet()) o.add(entry.getKey(), toJson(entry.getValue()));
            return o;
        }
        if (plain instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) plain) a.add(toJson(item));
            return a;
        }
        if (plain instanceof Boolean) return new JsonPrimitive((Boolean) plain);
        if (plain instanceof Number) return new JsonPrimitive((Number) plain);
        return new JsonPrimitive(plain.toString());
    }

    private static final class Registration {
        final List<String> keys;
        final ValueEventListener listener;

        Registration(List<String> keys, ValueEventListener listener) {
            this.keys = keys;
            this.listener = listener;
        }
    }

    private static final class ExcludeFields implements com.google.gson.ExclusionStrategy {
        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            Class<?> type = f.getDeclaredClass();
            return f.getAnnotation(Exclude.class) != null
                    || type == FirebaseDatabase.class || type == DatabaseReference.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    private static final class DateMillisAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) out.nullValue();
            else out.value(value.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Date(in.nextLong());
        }
    }
}
