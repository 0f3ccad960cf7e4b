/*
 * Fetches paged vehicle catalogue data from VehiclesApi: brands, the models of a brand and the
 * engines of a model. Each method builds its service call inside performAndReloginIfRequired from
 * BaseServiceFacade. That call is given mOptionalFactory.empty() and a lambda that receives it.
 * The service response becomes an Optional of the concrete Impl model. prepareObservable then
 * strips the OperationResult, so callers see only the Optional stream.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.toOptionalObservable

/**
 * Most constructor arguments go only to BaseServiceFacade. Only mOptionalFactory and
 * mVehiclesService are kept for the requests below.
 */
class VehiclesRepository2(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    private val mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider,
    private val mVehiclesService: VehiclesApi,
) : BaseServiceFacade(
    authServiceFacade, disconnectedMonitor, logger,
    schedulers, tokenStoreFacade, validationRulesRepository,
    validators,
), VehiclesRepositoryApi {

    /**
     * Page, page size and sorting go to getBrands unchanged. When a caller omits them, the
     * defaults declared in VehiclesRepositoryApi apply.
     */
    override fun brandsObservable(
        page: Int,
        pageSize: Int,
        sorting: String,
    ): Observable<Optional<out VehiclesBrandsResponseModel>> {
        // The empty Optional is passed first and the request lambda second. The lambda's it
        // becomes the first argument of the service call.
        return prepareObservable(performAndReloginIfRequired(mOptionalFactory.empty()) {
            // The result is typed as the Impl class but returned as Optional<out
            // VehiclesBrandsResponseModel> through the out projection.
            mVehiclesService.getBrands(it, page, pageSize, sorting)
                .toOptionalObservable<VehiclesBrandsResponseModelImpl>(mOptionalFactory)
        })
    }


    /**
     * Engines are limited to one model through modelId, which is passed just after it.
     */
    override fun enginesObservable(
        modelId: Int,
        page: Int,
        pageSize: Int,
        sorting: String,
    ): Observable<Optional<out VehiclesEnginesResponseModel>> {
        return prepareObservable(performAndReloginIfRequired(mOptionalFactory.empty()) {
            mVehiclesService.getEngines(it, modelId, page, pageSize, sorting)
                .toOptionalObservable<VehiclesEnginesResponseModelImpl>(mOptionalFactory)
        })
    }

    /**
     * Models are limited to one brand through brandId, which is passed just after it.
     */
    override fun modelsObservable(
        brandId: Int,
        page: Int,
        pageSize: Int,
        sorting: String,
    ): Observable<Optional<out VehiclesModelsResponseModel>> {
        return prepareObservable(performAndReloginIfRequired(mOptionalFactory.empty()) {
            mVehiclesService.getModels(it, brandId, page, pageSize, sorting)
                .toOptionalObservable<VehiclesModelsResponseModelImpl>(mOptionalFactory)
        })
    }

    // Drops the OperationResult wrapper and passes on the model alone
    private fun <T> prepareObservable(request: Observable<OperationResult<T>>): Observable<T> =
        request.unwrapResult()
}
