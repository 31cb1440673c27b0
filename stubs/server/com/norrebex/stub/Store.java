/*
 * Part of the stand-in for the app's backend (see ApiServer): the in-memory row store it works on.
 * Every table is a list of JSON rows; it starts from stubs/server/seed.json.
 */
package com.norrebex.stub;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    static final String SEED = "stubs/server/seed.json";

    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    Store() throws Exception {
        String text;
        Path p = Paths.get(SEED);
        if (Files.exists(p)) {
            text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JSONObject seed = new JSONObject(text);
        for (Iterator<String> it = seed.keys(); it.hasNext();) {
            String name = it.next();
            JSONArray arr = seed.getJSONArray(name);
            List<JSONObject> rows = table(name);
            for (int i = 0; i < arr.length(); i++) rows.add(arr.getJSONObject(i));
        }
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JSONObject> where(String name, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(name)) if (p.test(r)) out.add(r);
        return out;
    }

    JSONObject first(String name, Predicate<JSONObject> p) {
        for (JSONObject r : table(name)) if (p.test(r)) return r;
        return null;
    }

    JSONObject byId(String name, Object id) {
        String s = String.valueOf(id);
        return first(name, r -> s.equals(r.optString("id")));
    }

    int remove(String name, Predicate<JSONObject> p) {
        int n = table(name).size();
        table(name).removeIf(p);
        return n - table(name).size();
    }

    /** Adds the row, giving it the next numeric id when it has none. */
    JSONObject insert(String name, JSONObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JSONObject r : table(name)) max = Math.max(max, r.optInt("id"));
            put(row, "id", max + 1);
        }
        table(name).add(row);
        return row;
    }

    static JSONObject put(JSONObject o, String k, Object v) {
        try {
            return o.put(k, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Builds an object from key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
