/*
 * Wraps remote car calls so each public operation runs through the base class's token-refreshing
 * wrapper with a fallback value, and then unwraps the resulting OperationResult. getCars loads
 * pages recursively and emits one Optional per page. hasCar maps the service response through
 * ResponseBodyCheck and routes errors through NotFoundHandler. updateCar wraps the request body in
 * the concrete request model before sending it.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarGetResponseModel
import com.welvevia.dynoroad.core.rest.models.CarGetResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.CarUpdateResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.onErrorResumeNext
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.Observable as sp

/**
 * Only the cars service and the optional factory are kept as properties. The other dependencies go
 * only to BaseServiceFacade.
 */
abstract class BaseCarsRepository(
    authServiceFacade: AuthRepository,
    protected val mCarsService: CarsApi,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    protected val mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider
) : BaseServiceFacade(
    authServiceFacade, disconnectedMonitor, logger, schedulers, tokenStoreFacade, validationRulesRepository, validators
), CarsRepository {

    /**
     * The fallback is emptyCarsResponse, a one-page response with an empty list. Otherwise each
     * loaded page arrives as a separate emission.
     */
    override fun getCars(): sp<Optional<CarGetResponseModel>> =
        performAndReloginIfRequiredObservable(
            emptyCarsResponse()
        ) { freshToken -> getCarsObservable(freshToken) }.unwrapResult()

    // A 404 from the service is treated as success.
    override fun hasCar(id: Int): sp<Boolean> =
        performAndReloginIfRequiredObservable(
            false
        ) { freshToken ->
            mCarsService.deleteCar(freshToken, id).toOptionalObservable(mOptionalFactory).map(ResponseBodyCheck).onErrorResumeNext(NotFoundHandler)
        }.unwrapResult()

    /**
     * The caller's body is copied into CarUpdateRequestModelImpl before the call, and an empty
     * Optional serves as the fallback.
     */
    override fun updateCar(id: Int, body: CarUpdateRequestModel): sp<Optional<CarUpdateResponseModel>> =
        performAndReloginIfRequiredObservable(
            mOptionalFactory.empty()
        ) { freshToken ->
            mCarsService.updateCar(freshToken, id, CarUpdateRequestModelImpl(body)).toOptionalObservable(mOptionalFactory)
        }.unwrapResult()

    /**
     * The page size is fixed at 100 items per request.
     */
    private fun loadCarsPage(token: String, page: Int): sp<Optional<CarGetResponseModel>> =
        mCarsService.getCars(token, page, 100)
            .toOptionalObservable(mOptionalFactory)

    // Loads the following pages first, then emits the given page.
    private fun loadNextPage(token: String, optionalCars: Optional<CarGetResponseModel>) =
        merge(
            getCarsObservable(token, optionalCars.get().currentPage + 1),
            optionalCars.just()
        )

    /**
     * An empty Optional makes both sides null, so it counts as the last page. This ends the
     * recursion and keeps loadNextPage's get() from ever seeing an empty value.
     */
    private fun isLastPage(optionalCars: Optional<CarGetResponseModel>): Boolean =
        optionalCars.getOrNull()?.currentPage == optionalCars.getOrNull()?.lastPage

    /**
     * With lastPage 3, page 1 is merged with the chain for page 2, page 2 with the chain for page
     * 3, and page 3 is emitted alone, giving three emissions in total.
     */
    private fun getCarsObservable(token: String, page: Int = 1): sp<Optional<CarGetResponseModel>> =
        loadCarsPage(token, page).switchMap { optionalCars ->
            if (isLastPage(optionalCars)) optionalCars.just()
            else loadNextPage(token, optionalCars)
        }

    private fun emptyCarsResponse(): Optional<CarGetResponseModelImpl> =
        mOptionalFactory.of(CarGetResponseModelImpl(1, emptyList(), 1))

    // Without an offline context, so a trailing lambda is taken as the operation
    private fun <T> performAndReloginIfRequiredObservable(
        fallbackModel: T,
        operation: (freshToken: String) -> sp<out T>
    ): sp<OperationResult<T>> = performAndReloginIfRequiredObservable(fallbackModel, operation, null)

    /**
     * Returns the same instance as mCarsService.
     */
    protected val carsService: CarsApi
        get() = mCarsService

    protected val optionalFactory: OptionalFactory
        get() = mOptionalFactory

    private companion object
}
