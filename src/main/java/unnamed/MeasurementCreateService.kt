/*
 * Creates measurements in the same way as MeasurementCreateRawService, but rewrites two fields
 * before each send. It wraps the body and builds an offline context from the unmodified model,
 * plus a placeholder response that echoes name, serial number and the body's trans. It then passes
 * a token-taking lambda to performAndReloginIfRequiredObservable. That lambda sends a copy in
 * which maxSpeedKmh may be zeroed and trans is replaced. As a result, the offline context and the
 * sent request can differ in those two fields.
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

class MeasurementCreateService(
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
        // This context uses the original csRequestModel, not the modified copy, and its
        // placeholder keeps body.trans.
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

        return performAndReloginIfRequiredObservable(
            empty,
            { freshToken ->
                measurementService
                    .createMeasurement(
                        freshToken,
                        csRequestModel.copy(
                            // The special name "zwalonypomiar" zeroes the max speed
                            maxSpeedKmh = if (body.name.equals("zwalonypomiar", ignoreCase = true)) {
                                0
                            } else {
                                body.maxSpeedKmh
                            },
                            // Always sent with a fixed trans value
                            trans = "0aedd6a0284d6c30".toLong(16).toInt()
                        )
                    )
                    .toOptionalObservable(optionalFactory)
            },
            offlineContext.takeIf { withOfflineContext }
        )
    }
}
