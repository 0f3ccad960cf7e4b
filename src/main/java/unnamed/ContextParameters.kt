package unnamed

import android.content.Context

/**
 * The parameters createAppModule needs on Android: the application context and the Firebase project
 * settings (the values a google-services configuration gives).
 */
interface ContextParameters : AppParameters {
    fun getContext(): Context

    fun getFirebaseApiKey(): String

    fun getFirebaseProjectId(): String

    fun getFirebaseAppId(): String

    fun getDatabaseUrl(): String

    fun getStorageBucket(): String

    fun getGcmSenderId(): String

    fun getGaTrackingId(): String
}

/** The context in property form, as the DI modules read it. */
val ContextParameters.context: Context get() = getContext()
