// Stand-in for Firebase Storage (no Firebase service is reachable here); see README.
package com.google.firebase.storage;

/** Storage entry point; it only hands out references. */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {}

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(url);
    }
}
