// Stand-in for FirebaseOptions: the project values of an app, built by the app or read from the
// google-services string resources (google_app_id, google_api_key, firebase_database_url, project_id,
// google_storage_bucket).
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {

    private final String apiKey;
    private final String applicationId;
    private final String databaseUrl;
    private final String projectId;
    private final String storageBucket;

    private FirebaseOptions(String apiKey, String applicationId, String databaseUrl, String projectId, String storageBucket) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.databaseUrl = databaseUrl;
        this.projectId = projectId;
        this.storageBucket = storageBucket;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    /** The options of the default app, from the string resources; null when there is no google_app_id. */
    static FirebaseOptions fromResource(Context context) {
        String applicationId = resource(context, "google_app_id");
        if (applicationId == null || applicationId.isEmpty()) {
            return null;
        }
        return new FirebaseOptions(resource(context, "google_api_key"), applicationId,
                resource(context, "firebase_database_url"), resource(context, "project_id"),
                resource(context, "google_storage_bucket"));
    }

    /**
     * A string resource of the app, looked up in the package its resources belong to (as the real SDK does,
     * by a resource of its own), which stays the same when the app is installed under another package name.
     */
    static String resource(Context context, String name) {
        int label = context.getApplicationInfo().labelRes;
        String resourcePackage = label != 0 ? context.getResources().getResourcePackageName(label) : context.getPackageName();
        int id = context.getResources().getIdentifier(name, "string", resourcePackage);
        return id == 0 ? null : context.getString(id);
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;
        private String projectId;

        public Builder() {
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(apiKey, applicationId, databaseUrl, projectId, null);
        }
    }
}
