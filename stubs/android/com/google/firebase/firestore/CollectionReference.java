// Stand-in for Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /** A reference to a new document with a generated id. */
    public DocumentReference document() {
        return document(FirebaseFirestore.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path, documentPath);
    }

    /** Stores the object as a new document with a generated id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference doc = document();
        return doc.set(data).continueWith(Runnable::run, t -> {
            if (!t.isSuccessful()) throw t.getException();
            return doc;
        });
    }
}
