package unnamed

import android.content.Context
import pl.zalroto.dynoroad.R

/**
 * The real parameters of the Kodein graph, built by App: the application context, the Firebase
 * project settings from the app's google-services string resources, and the OpenWeatherMap key.
 * apiKey() keeps the interface's value; the utils module passes it to RemoteLogger as the Rollbar key.
 */
class AndroidAppParameters(context: Context) : ContextParameters {
    private val appContext: Context = context.applicationContext ?: context

    override fun getContext(): Context = appContext

    override fun getFirebaseApiKey(): String = appContext.getString(R.string.google_api_key)

    override fun getFirebaseProjectId(): String = appContext.getString(R.string.project_id)

    override fun getFirebaseAppId(): String = appContext.getString(R.string.google_app_id)

    override fun getDatabaseUrl(): String = appContext.getString(R.string.firebase_database_url)

    override fun getStorageBucket(): String = appContext.getString(R.string.google_storage_bucket)

    override fun getGcmSenderId(): String = appContext.getString(R.string.gcm_defaultSenderId)

    override fun getGaTrackingId(): String = appContext.getString(R.string.ga_trackingId)

    /** The OpenWeatherMap key (its `appid` query parameter). */
    override fun appId(): String = appContext.getString(R.string.open_weather_app_id)

    override fun projectId(): String = getFirebaseProjectId()
}
