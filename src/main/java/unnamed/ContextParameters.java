package unnamed;

import android.content.Context;

/**
 * The parameters createAppModule needs on Android: the application context and the Firebase project
 * settings (the values a google-services configuration gives).
 */
public interface ContextParameters extends AppParameters {
    Context getContext();

    String getFirebaseApiKey();

    String getFirebaseProjectId();

    String getFirebaseAppId();

    String getDatabaseUrl();

    String getStorageBucket();

    String getGcmSenderId();

    String getGaTrackingId();
}
