// Stand-in for FirebaseStorage: the default app's bucket (string resource google_storage_bucket) on the
// local stand-in server, <firebase_standin_url>/storage/v0/b/<bucket>/o/<object>.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {

    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        String bucket = FirebaseApp.getInstance().getOptions().getStorageBucket();
        if (bucket == null || bucket.isEmpty()) {
            throw new IllegalStateException("FirebaseStorage: no google_storage_bucket resource");
        }
        // A new object each call, unlike Firebase, which caches one per app.
        return new FirebaseStorage(bucket.startsWith("gs://") ? bucket.substring(5) : bucket);
    }

    public StorageReference getReference() {
        return new StorageReference(FirebaseApp.getInstance().getApplicationContext(), bucket, "");
    }
}
