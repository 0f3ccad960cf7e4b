// Stand-in for com.google.firebase.FirebaseOptions (Firebase is served by no registry here): the
// settings the app passes when it initializes Firebase.
package com.google.firebase;

/**
 * Unlike Firebase's class, this one has no getters, so the stored settings cannot be read back,
 * and it cannot be built from resources.
 */
public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String projectId;
    private final String databaseUrl;
    private final String storageBucket;
    private final String gcmSenderId;
    private final String gaTrackingId;

    private FirebaseOptions(Builder builder) {
        apiKey = builder.apiKey;
        applicationId = builder.applicationId;
        projectId = builder.projectId;
        databaseUrl = builder.databaseUrl;
        storageBucket = builder.storageBucket;
        gcmSenderId = builder.gcmSenderId;
        gaTrackingId = builder.gaTrackingId;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String projectId;
        private String databaseUrl;
        private String storageBucket;
        private String gcmSenderId;
        private String gaTrackingId;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setGaTrackingId(String gaTrackingId) {
            this.gaTrackingId = gaTrackingId;
            return this;
        }

        public FirebaseOptions build() {
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalStateException("ApplicationId must be set.");
            }
            return new FirebaseOptions(this);
        }
    }
}
