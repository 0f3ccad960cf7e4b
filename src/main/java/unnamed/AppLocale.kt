package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's chosen locale. [initialize] (from App) reads the stored choice, falling back to the
 * system locale, and applies it to the application's resources; activities read [current] in
 * attachBaseContext, and [updateLocale] stores and applies a new choice.
 */
class AppLocale private constructor(private val prefs: SharedPreferences, private val defaultLocale: Locale) {

    val locale: Locale
        get() = prefs.getString(KEY_LANGUAGE_TAG, null)?.let { Locale.forLanguageTag(it) } ?: defaultLocale

    fun updateLocale(context: Context, locale: Locale) {
        prefs.edit().putString(KEY_LANGUAGE_TAG, locale.toLanguageTag()).apply()
        applyTo(context, locale)
        applyTo(context.applicationContext, locale)
    }

    companion object {
        private const val PREFS_NAME = "app_locale"
        private const val KEY_LANGUAGE_TAG = "language_tag"
        private var instance: AppLocale? = null

        @JvmStatic
        fun initialize(application: Application): AppLocale {
            val prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val appLocale = AppLocale(prefs, Locale.getDefault())
            instance = appLocale
            applyTo(application, appLocale.locale)
            return appLocale
        }

        @JvmStatic
        fun current(): AppLocale = instance ?: throw IllegalStateException("AppLocale.initialize() was not called")

        @Suppress("DEPRECATION")
        private fun applyTo(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
