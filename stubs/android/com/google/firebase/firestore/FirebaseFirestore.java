// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by any registry here):
// an in-memory store, one per process, holding documents as Gson JSON trees. Listeners and task
// callbacks arrive on the main looper, as with the real client.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {

    static final Gson GSON = new Gson();
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    // collection path -> document id -> fields; a stored JsonObject is never changed, only replaced
    private final Map<String, TreeMap<String, JsonObject>> collections = new HashMap<>();
    private final List<Registration<?>> listeners = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    static String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    synchronized JsonObject read(String collection, String id) {
        TreeMap<String, JsonObject> docs = collections.get(collection);
        return docs == null ? null : docs.get(id);
    }

    /** Every document of a collection, in document id order. */
    synchronized List<QueryDocumentSnapshot> readAll(String collection) {
        List<QueryDocumentSnapshot> all = new ArrayList<>();
        TreeMap<String, JsonObject> docs = collections.get(collection);
        if (docs != null) {
            for (Map.Entry<String, JsonObject> doc : docs.entrySet()) {
                all.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue()));
            }
        }
        return all;
    }

    /** Stores the fields (merged over the old ones when merge is set); false when merging into nothing. */
    synchronized boolean write(String collection, String id, JsonObject fields, boolean merge) {
        JsonObject old = read(collection, id);
        if (merge) {
            if (old == null) return false;
            JsonObject merged = new JsonObject();
            for (Map.Entry<String, JsonElement> e : old.entrySet()) merged.add(e.getKey(), e.getValue());
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) merged.add(e.getKey(), e.getValue());
            fields = merged;
        }
        collections.computeIfAbsent(collection, k -> new TreeMap<>()).put(id, fields);
        for (Registration<?> r : listeners) {
            if (r.collection.equals(collection)) r.refresh();
        }
        return true;
    }

    synchronized <T> ListenerRegistration listen(String collection, Supplier<T> snapshot, EventListener<T> listener) {
        Registration<T> r = new Registration<>(collection, snapshot, listener);
        listeners.add(r);
        r.refresh();
        return r;
    }

    private synchronized void unlisten(Registration<?> r) {
        listeners.remove(r);
    }

    /** A snapshot listener: delivers the snapshot now and whenever it differs from the last one. */
    private class Registration<T> implements ListenerRegistration {
        final String collection;
        final Supplier<T> snapshot;
        final EventListener<T> listener;
        String last;
        volatile boolean removed;

        Registration(String collection, Supplier<T> snapshot, EventListener<T> listener) {
            this.collection = collection;
            this.snapshot = snapshot;
            this.listener = listener;
        }

        void refresh() {
            T value = snapshot.get();
            String key = value.toString();
            if (key.equals(last)) return;
            last = key;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) listener.onEvent(value, null);
            });
        }

        @Override
        public void remove() {
            removed = true;
            unlisten(this);
        }
    }
}
