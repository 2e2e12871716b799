// Stand-in for Firestore's DocumentReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collection + "/" + id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, getPath() + "/" + collectionPath);
    }

    /** Replaces the document with the object's fields (a POJO or a Map). */
    public Task<Void> set(Object data) {
        JsonElement fields = FirebaseFirestore.GSON.toJsonTree(data);
        if (!fields.isJsonObject()) return failed("Invalid data: " + data, FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        db.write(collection, id, fields.getAsJsonObject(), false);
        return done();
    }

    /** Changes the given fields of an existing document; fails with NOT_FOUND when there is none. */
    public Task<Void> update(Map<String, Object> data) {
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            fields.add(e.getKey(), e.getValue() == null ? JsonNull.INSTANCE : FirebaseFirestore.GSON.toJsonTree(e.getValue()));
        }
        if (!db.write(collection, id, fields, true)) {
            return failed("No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND);
        }
        return done();
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // An odd trailing value is dropped here, where Firestore throws IllegalArgumentException;
        // a dotted field name is stored here as one top-level key, where Firestore updates the
        // nested field.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> done = new TaskCompletionSource<>();
        done.setResult(snapshot());
        return done.getTask();
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(collection, this::snapshot, listener);
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, db.read(collection, id));
    }

    /**
     * The task here is already complete when it is returned, where Firestore completes a write's
     * task later.
     */
    private static Task<Void> done() {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    private static Task<Void> failed(String message, FirebaseFirestoreException.Code code) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setException(new FirebaseFirestoreException(message, code));
        return done.getTask();
    }
}
