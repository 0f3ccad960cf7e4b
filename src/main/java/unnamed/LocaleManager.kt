/*
 * Loads the locale once and applies it, then lets callers switch language. On the first launch
 * (count 0) it picks a language index and stores it. On later launches it reads the stored index
 * from the settings. Once the locale is applied, currentLocale is switched to a single-Unit
 * trigger. changeLanguage chains onto observeLocale, so the stored locale is always applied before
 * the requested one replaces it.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.RxUtils
import java.util.Locale
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.welvevia.dynoroad.core.utils.replaceWith

class LocaleManager(
        private val mContext: Context,
        private val mLanguageTranslator: LanguageMapper,
        launchStoreFacade: LaunchStoreRx,
        settingsStoreFacade: SettingsStoreFacade) : LocaleSource {

    private val localeChanges: Observable<Unit> =
            launchStoreFacade.getLaunchCount()
                    .flatMap { count ->
                        if (count == 0) {
                            // Index 0 is the fallback whenever tracking is off or the language has
                            // no mapping.
                            var languageId = 0
                            if (AppConfig.isTrackingEnabled()) {
                                // Only the first locale in the system configuration is considered.
                                val language = LocaleHelper.forConfiguration(Resources.getSystem().configuration)[0]?.language
                                languageId = mLanguageTranslator.languageIndex(language!!) ?: 0
                            }
                            // The language is persisted first, and then the same index is emitted,
                            // so the next step applies exactly what was stored.
                            settingsStoreFacade.setLanguage(languageId).replaceWith(languageId)
                        } else {
                            settingsStoreFacade.getSettings().map { settingsModel -> settingsModel.language }
                        }
                    }
                    .map { languageId ->
                        applyLocale(mLanguageTranslator.localeAt(languageId) as Locale)
                        // Because this assignment is the last statement, the lambda returns Unit.
                        // Any observeLocale call made after this point gets refreshTrigger instead
                        // of localeChanges. The lambda runs only after construction, so
                        // refreshTrigger is already initialized by then, even though it is
                        // declared later.
                        currentLocale = refreshTrigger
                    }

    private val refreshTrigger: Observable<Unit> = RxUtils.just(Unit)

    /* Once the stored locale has been applied, observers get the plain trigger instead,
     * so the locale is not applied again on every subscription. */
    private var currentLocale: Observable<Unit> = localeChanges

    /**
     * Returns whichever stream is current at the moment of the call.
     */
    override fun observeLocale(): Observable<Unit> = currentLocale

    override fun changeLanguage(language: String): Observable<Unit> {
        // The requested locale is applied after each emission, so it overrides the locale that
        // localeChanges applied.
        return RxUtils.toUnit(observeLocale().doOnAfterNext {
            applyLocale(mLanguageTranslator.localeForCode(language) as Locale)
        })
    }

    /**
     * Every locale update goes through AppLocale using the context given at construction.
     */
    private fun applyLocale(locale: Locale) {
        AppLocale.current().updateLocale(mContext, locale)
    }
}
