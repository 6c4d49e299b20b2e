// Stand-in for Firebase Storage's StorageReference (no Firebase service is reachable here); see
// README.
package com.google.firebase.storage;

/** A reference to a storage location; it keeps its URL and nothing else. */
public class StorageReference {
    final String url;

    StorageReference(String url) {
        this.url = url;
    }
}
