/*
 * Implements the settings repository on the shared base facade. Each method gives the base a
 * fallback value and a lambda that calls the settings service with the token it receives, converts
 * the reply to an Optional stream and unwraps the base's result. Requests are wrapped in their
 * Impl types before sending. Reads and previews fall back to an empty Optional, and saving falls
 * back to false.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartResponseModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.SettingsPreviewChartRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp

class SettingsRepositoryImpl constructor(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    mSettingsService: SettingsApi,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider
) : BaseServiceFacade(
    authServiceFacade,
    disconnectedMonitor,
    logger,
    schedulers,
    tokenStoreFacade,
    validationRulesRepository,
    validators
), SettingsRepository {

    /**
     * Creates the empty fallbacks and the Optional wrappers around service replies.
     */
    private val optionalFactory: OptionalFactory

    private val settingsService: SettingsApi

    init {
        this.optionalFactory = mOptionalFactory
        this.settingsService = mSettingsService
    }

    /**
     * Emits the settings model, or an empty Optional when the base uses the fallback or the reply
     * converts to empty.
     */
    override fun getSettings(): sp<Optional<out SettingsResponseModel>> {
        return performAndReloginIfRequired(optionalFactory.empty()) { token: String ->
            settingsService.getSettings(token).toOptionalObservable(optionalFactory)
        }.unwrapResult()
    }

    override fun saveSettings(
        body: SettingsRequestModel
    ): sp<Boolean> {
        // Only reports whether a reply body came back; the returned settings model is dropped, so
        // callers that need the saved values must call getSettings.
        return performAndReloginIfRequired(false) { token: String ->
            settingsService.updateSettings(
                    token,
                    SettingsRequestModelImpl(body)
                )
                    .toOptionalObservable(optionalFactory).map(
                { optionalSuccessfulResponse: Optional<SettingsResponseModelImpl> ->
                    optionalSuccessfulResponse.mapOrElse(
                        { _: SettingsResponseModelImpl -> true },
                        { false }
                    )
                }
            )
        }
            .unwrapResult()
    }

    override fun previewChart(
        body: SettingsPreviewChartRequestModel
    ): sp<Optional<out SettingsPreviewChartResponseModel>> {
        // Same pattern as getSettings, with a wrapped preview request; an empty Optional means no
        // chart came back.
        return performAndReloginIfRequired(optionalFactory.empty()) { token: String ->
            settingsService.previewSettingsChart(
                token,
                SettingsPreviewChartRequestModelImpl(body)
            )
                .toOptionalObservable(optionalFactory)
        }.unwrapResult()
    }
}
