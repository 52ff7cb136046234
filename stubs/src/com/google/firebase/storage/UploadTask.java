// Stand-in for Firebase Storage's UploadTask: a file sent to the stand-in server as an object.
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    public class TaskSnapshot implements StorageTask.ProvideError {
        private final Exception error;
        private final Uri uploadSessionUri;

        TaskSnapshot(Exception error, Uri uploadSessionUri) {
            this.error = error;
            this.uploadSessionUri = uploadSessionUri;
        }

        @Override
        public Exception getError() {
            return error;
        }

        public Uri getUploadSessionUri() {
            return uploadSessionUri;
        }
    }
}
