// Stand-in for Firestore's Query (see FirebaseFirestore): filters and orderings over one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Predicate<DocumentSnapshot>> filters;
    private final List<Comparator<DocumentSnapshot>> orders;

    Query(FirebaseFirestore db, String path) {
        this(db, path, new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore db, String path, List<Predicate<DocumentSnapshot>> filters, List<Comparator<DocumentSnapshot>> orders) {
        this.db = db;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        JsonElement v = json(value);
        return where(doc -> {
            Integer c = compare(doc.field(field), v);
            return c != null && c == 0;
        });
    }

    public Query whereGreaterThan(String field, Object value) {
        JsonElement v = json(value);
        return where(doc -> {
            Integer c = compare(doc.field(field), v);
            return c != null && c > 0;
        });
    }

    /** Like Firestore, an ordering also leaves out the documents that lack the field. */
    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = where(doc -> doc.field(field) != null);
        Comparator<DocumentSnapshot> order = (a, b) -> {
            Integer c = compare(a.field(field), b.field(field));
            // Values of different kinds count as equal here, so they keep their earlier order,
            // where Firestore orders them by type (booleans before numbers before strings).
            return c == null ? 0 : c;
        };
        q.orders.add(direction == Direction.DESCENDING ? order.reversed() : order);
        return q;
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> done = new TaskCompletionSource<>();
        // The task here is already complete when it is returned, where Firestore's get finishes
        // later.
        done.setResult(snapshot());
        return done.getTask();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(path, this::snapshot, listener);
    }

    private Query where(Predicate<DocumentSnapshot> filter) {
        Query q = new Query(db, path, new ArrayList<>(filters), new ArrayList<>(orders));
        q.filters.add(filter);
        return q;
    }

    private QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (QueryDocumentSnapshot doc : db.readAll(path)) {
            if (filters.stream().allMatch(f -> f.test(doc))) docs.add(doc);
        }
        for (int i = orders.size() - 1; i >= 0; i--) docs.sort(orders.get(i)); // stable: first orderBy wins
        return new QuerySnapshot(docs);
    }

    private static JsonElement json(Object value) {
        return value == null ? JsonNull.INSTANCE : FirebaseFirestore.GSON.toJsonTree(value);
    }

    /** Order of two values of one kind (numbers, strings, booleans), 0 for other equal values, else null. */
    private static Integer compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) return null;
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
            if (x.isNumber() && y.isNumber()) return x.getAsBigDecimal().compareTo(y.getAsBigDecimal());
            if (x.isString() && y.isString()) return x.getAsString().compareTo(y.getAsString());
            if (x.isBoolean() && y.isBoolean()) return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        }
        return a.equals(b) ? 0 : null;
    }
}
