/*
 * Sends a measurement-creation request unchanged through the inherited relogin-and-retry pipeline.
 * createObservable wraps the body and builds an offline context from the model's fields, the
 * measurement-create validator key and a placeholder response. It then passes a lambda that posts
 * the model with each fresh token. Unlike MeasurementCreateService, it alters no field before
 * sending.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.iterator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import com.badoo.reaktive.observable.Observable

class MeasurementCreateRawService(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    measurementService: MeasurementsApi,
    logger: Logger,
    optionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    serviceApiBaseUrl: String,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider
) : MeasurementsRepository(authServiceFacade, disconnectedMonitor, measurementService, logger, optionalFactory, schedulers, serviceApiBaseUrl, tokenStoreFacade, validationRulesRepository, validators) {

    override fun createObservable(
        body: MeasurementsCreateRequestModel,
        withOfflineContext: Boolean
    ): Observable<OperationResult<Optional<MeasurementsCreateResponseModel>>> {
        val csRequestModel = MeasurementsCreateRequestModelImpl(body)
        val empty = optionalFactory.empty<MeasurementsCreateResponseModel>()
        // The placeholder response echoes name, serial number and trans from the body, and its
        // first field is left null.
        val offlineContext = OfflineContext(
            csRequestModel.iterator(),
            RequestValidatorProvider.measurementCreateKey,
            optionalFactory.of(MeasurementsCreateResponseModelImpl(
                null,
                body.name,
                body.serialNumber,
                body.trans
            ))
        )

        // empty is the fallback Optional; the offline context is passed only when
        // withOfflineContext is true, since takeIf gives null otherwise.
        return performAndReloginIfRequiredObservable(
            empty,
            { freshToken ->
                measurementService
                    .createMeasurement(
                        freshToken,
                        csRequestModel
                    )
                    .toOptionalObservable(optionalFactory)
            },
            offlineContext.takeIf { withOfflineContext }
        )
    }
}
