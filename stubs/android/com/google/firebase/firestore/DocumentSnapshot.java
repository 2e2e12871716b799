// Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final JsonObject data; // null when the document does not exist

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /** The fields copied by name into a new object of the class; null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirebaseFirestore.GSON.fromJson(data, valueType);
    }

    /** The field as Firestore gives it: String, Boolean, Long, Double, Map or List; null when absent. */
    public Object get(String field) {
        return toJava(field(field));
    }

    public String getString(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    JsonElement field(String field) {
        return data == null ? null : data.get(field);
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) map.put(f.getKey(), toJava(f.getValue()));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(toJava(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal n = p.getAsBigDecimal();
        return n.stripTrailingZeros().scale() <= 0 ? (Object) n.longValue() : (Object) n.doubleValue();
    }

    /** Id and fields: a listener fires again only when this changes. */
    @Override
    public String toString() {
        return id + "=" + data;
    }
}
