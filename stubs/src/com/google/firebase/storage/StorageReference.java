// Stand-in for Firebase Storage's StorageReference: an object path in a bucket of the stand-in server.
// Transfers go out on the calling thread; the task listeners run on the main looper.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseException;
import com.google.firebase.internal.StandInClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final Context context;
    private final String bucket;
    private final String path;

    StorageReference(Context context, String bucket, String path) {
        this.context = context;
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(context, bucket, joined.toString());
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        try {
            StandInClient.Response response = StandInClient.request("GET", objectUrl() + "?alt=media", null, null, 30000);
            if (!response.ok()) {
                // Failures carry a FirebaseException here, or the raw IOException below, where
                // Firebase reports a StorageException.
                task.fail(new FirebaseException("No object at " + path + " in bucket " + bucket + " (" + response.status + ")"));
                return task;
            }
            try (OutputStream out = new FileOutputStream(destinationFile)) {
                out.write(response.body);
            }
            // The task is finished before getFile returns, while Firebase's task is still running
            // when returned.
            task.succeed(task.new TaskSnapshot(null));
        } catch (IOException e) {
            task.fail(e);
        }
        return task;
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        try {
            byte[] bytes;
            try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                    ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                bytes = in.readAllBytes();
            }
            String url = objectUrl() + "?uploadType=media";
            String type = context.getContentResolver().getType(uri);
            if (type == null) {
                type = java.net.URLConnection.guessContentTypeFromName(path);
            }
            StandInClient.Response response = StandInClient.request("POST", url,
                    type == null ? "application/octet-stream" : type, bytes, 30000);
            if (!response.ok()) {
                // Upload failures likewise come as FirebaseException or IOException rather than
                // StorageException.
                task.fail(new FirebaseException("Upload of " + path + " refused: " + response.status + " " + response.text()));
                return task;
            }
            task.succeed(task.new TaskSnapshot(null, Uri.parse(url)));
        } catch (IOException e) {
            task.fail(e);
        }
        return task;
    }

    private String objectUrl() {
        return StandInClient.base() + "/storage/v0/b/" + StandInClient.encode(bucket) + "/o/" + StandInClient.encode(path);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
