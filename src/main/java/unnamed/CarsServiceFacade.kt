/*
 * Implements car creation by handing the create call to performAndReloginIfRequiredObservable,
 * while every dependency is passed unchanged to BaseCarsRepository.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.CarCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.CarCreateResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.iterator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

class CarsServiceFacade(
    authServiceFacade: AuthRepository,
    carsService: CarsApi,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    optionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider,
) :
    BaseCarsRepository(
        authServiceFacade,
        carsService,
        disconnectedMonitor,
        logger,
        optionalFactory,
        schedulers,
        tokenStoreFacade,
        validationRulesRepository,
        validators,
    ) {

    /**
     * With allowOffline false, takeIf turns the offline context into null, so creation goes online
     * even when the monitor reports disconnected.
     */
    override fun createObservable(
        body: CarCreateRequestModel,
        allowOffline: Boolean,
    ): sp<OperationResult<out Optional<out CarCreateResponseModel>>> {
        // The same wrapped request serves both the online call and the offline validation, so both
        // see the same field values.
        val requestModel = CarCreateRequestModelImpl(body)
        // Any failure yields an empty Optional, and only the client-error flag tells the kinds of
        // failure apart. When offline and validation passes, the emitted value is a response built
        // with two null fields and the request's name. The online result is converted to an
        // Optional with the same factory.
        return performAndReloginIfRequiredObservable(
            fallbackModel = optionalFactory.empty(),
            operation = {
                carsService.createCar(
                    bearerToken = it,
                    carCreateRequestModel = requestModel,
                ).toOptionalObservable(optionalFactory)
            },
            offlineContext = OfflineContext(
                bodyToValidate = requestModel.iterator(),
                modelWithMethod = RequestValidatorProvider.carCreateKey,
                offlineValue = optionalFactory.of(CarCreateResponseModelImpl(null, null, body.name))
            ).takeIf { allowOffline },
        )
    }
}
