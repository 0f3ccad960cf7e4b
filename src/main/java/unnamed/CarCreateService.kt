/*
 * Builds the car-creation request and runs it through the inherited relogin-and-retry pipeline.
 * createObservable wraps the incoming body in its implementation model and prepares an offline
 * context from the request's fields, the car-create validator key and a placeholder response. It
 * then hands a token-taking lambda to performAndReloginIfRequiredObservable. That lambda calls
 * carsService.createCar with each fresh token and turns the reply into an Optional stream.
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

class CarCreateService(
    authServiceFacade: AuthRepository,
    carsService: CarsApi,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    optionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider
) : BaseCarsRepository(authServiceFacade, carsService, disconnectedMonitor, logger, optionalFactory, schedulers, tokenStoreFacade, validationRulesRepository, validators) {

    override fun createObservable(
        body: CarCreateRequestModel,
        withOfflineContext: Boolean
    ): Observable<OperationResult<Optional<CarCreateResponseModel>>> {
        // The model is wrapped once, so the offline context iterates the same model that the
        // lambda later copies on each call.
        val csRequestModel = CarCreateRequestModelImpl(body)
        val empty = optionalFactory.empty<CarCreateResponseModel>()
        val offlineContext = OfflineContext(
            csRequestModel.iterator(),
            RequestValidatorProvider.carCreateKey,
            optionalFactory.of(CarCreateResponseModelImpl(null, null, body.name))
        )

        // empty is the fallback value; takeIf yields null when withOfflineContext is false, so the
        // offline context is then not passed.
        return performAndReloginIfRequiredObservable(
            empty,
            { freshToken ->
                carsService
                    .createCar(
                        freshToken,
                        csRequestModel.copy(
                            // The special name "zwalonypojazd" sends a deliberately invalid VIN
                            vin = if (body.name.equals("zwalonypojazd", ignoreCase = true)) {
                                "invalid_vin"
                            } else {
                                body.vin
                            }
                        )
                    )
                    .toOptionalObservable(optionalFactory)
            },
            offlineContext.takeIf { withOfflineContext }
        )
    }
}
