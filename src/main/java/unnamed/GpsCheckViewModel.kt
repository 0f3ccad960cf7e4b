/*
 * Splits the inherited locationServiceCheck stream of status and exception pairs into the two
 * outputs of the shared settings logic. Failed checks that carry a ResolvableApiException become
 * locationError. Every other failed check becomes disconnectTrigger. Checks whose status is true
 * reach neither output.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.toUnit

internal class GpsCheckViewModel(
    gpsProvider: CommandCallbacks,
    hwStoreFacade: ItemRepository,
    languageTranslator: LanguageMapper,
    logOutFlow: StoreFacades,
    logger: Logger,
    l10nWrapper: LocaleSource,
    settingsServiceFacade: SettingsServiceFacade,
    settingsStoreFacade: SettingsStoreFacade,
    tokenStoreFacade: TokenStoreFacade,
) : SettingsViewModel2(
    gpsProvider,
    hwStoreFacade,
    languageTranslator,
    logOutFlow,
    logger,
    l10nWrapper,
    settingsServiceFacade,
    settingsStoreFacade,
    tokenStoreFacade
) {

    // Failed checks carrying the GMS API exception are surfaced as errors; other failures only trigger a disconnect.
    private val apiErrors = locationServiceCheck.filter { (status, exception) ->
        !status && exception is com.google.android.gms.common.api.ResolvableApiException
    }.map { (_, exception) -> exception!! }

    /**
     * The exception here may be null or of any other type. Each such failure is turned into a Unit
     * event by toUnit.
     */
    private val gpsStatus =
        locationServiceCheck.filter { (status, exception) ->
            !status && exception !is com.google.android.gms.common.api.ResolvableApiException
        }.toUnit()

    /**
     * The getter returns the same observable on every access. It is built once when this object is
     * constructed, from the inherited locationServiceCheck.
     */
    override val locationError: Observable<Exception>
        get() = apiErrors

    override val disconnectTrigger: Observable<Unit>
        get() = gpsStatus
}
