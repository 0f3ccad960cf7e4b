/*
 * Fetches validation rules for each key in the fixed companion list, with one service call per
 * key, through the shared base facade. validate asks the base to run the call with a token and
 * falls back to a rules model with an empty map. getValidations unpacks each Optional, and
 * flatMapAll gathers the per-key models into lists.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.ValidationsResponseModel
import com.welvevia.dynoroad.core.rest.models.ValidationsResponseModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.flatMapAll
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp

class ValidationsRepositoryImpl constructor(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    mValidationService: ValidationsApi,
    validators: RequestValidatorProvider
) : BaseServiceFacade(
    authServiceFacade,
    disconnectedMonitor,
    logger,
    schedulers,
    tokenStoreFacade,
    validationRulesRepository,
    validators
), ValidationsRepository {

    private val optionalFactory: OptionalFactory

    private val validationService: ValidationsApi

    init {
        this.optionalFactory = mOptionalFactory
        this.validationService = mValidationService
    }

    override fun getValidations(): sp<List<ValidationsResponseModel>> {
        // Adding a key to the companion list adds a service call here with no other change.
        return ValidationsRepository.validationModels2.flatMapAll { modelWithMethod: ModelMethod ->
            validate(modelWithMethod.model, modelWithMethod.method).map(
                { optionalValidationsResponseModel: Optional<ValidationsResponseModelImpl> ->
                    optionalValidationsResponseModel.get()
                }
            )
        }
    }

    /**
     * Mind the argument order: the fallback model takes method first, while the service takes
     * model and then method.
     */
    private fun validate(
        model: String,
        method: String
    ): sp<Optional<ValidationsResponseModelImpl>> {
        // The fallback is present and carries the requested method and model with an empty rules
        // map, so get() in getValidations has a value whenever the base uses it.
        return performAndReloginIfRequired(
            optionalFactory.of(
                ValidationsResponseModelImpl(
                    method,
                    model,
                    emptyMap()
                )
            )
        ) { token: String ->
            validationService.getValidation(
                token,
                model,
                method
            )
                .toOptionalObservable(optionalFactory)
        }.unwrapResult()
    }
}
