// Stand-in for Firebase Storage's FileDownloadTask: an object of the stand-in server written to a file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask() {
    }

    public class TaskSnapshot implements StorageTask.ProvideError {
        private final Exception error;

        TaskSnapshot(Exception error) {
            this.error = error;
        }

        @Override
        public Exception getError() {
            return error;
        }
    }
}
