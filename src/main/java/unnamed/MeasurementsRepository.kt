/*
 * Wraps the measurements HTTP API as Reaktive observables for callers of MeasurementsApi2. Nearly
 * every request follows one path: a fallback value and a call that takes a fresh token go to
 * performAndReloginIfRequired, and wrapRequest then unwraps the OperationResult. Flag, label and
 * content edits all go through the single updateMeasurement endpoint; each fills in only its own
 * fields of the update model. The listing fetches 25 items per page and keeps following pages
 * until the last one. Upload sessions skip that path and read the token store directly.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsCompareRequestModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCompareResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.MeasurementsUpdateRequestModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import retrofit2.Call
import retrofit2.HttpException
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOfError
import com.badoo.reaktive.observable.onErrorResumeNext
import com.badoo.reaktive.observable.switchMap

/**
 * Subclasses reach the service and optional factory only through the protected getters further
 * down. The other dependencies are passed straight to BaseServiceFacade.
 */
abstract class MeasurementsRepository(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    private val mMeasurementService: MeasurementsApi,
    logger: Logger,
    private val mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    private val mServiceApiBaseUrl: String,
    tokenStoreFacade: TokenStoreFacade,
    validationRulesRepository: SettingsSource,
    validators: RequestValidatorProvider,
) : BaseServiceFacade(
    authServiceFacade,
    disconnectedMonitor,
    logger,
    schedulers,
    tokenStoreFacade,
    validationRulesRepository,
    validators
), MeasurementsApi2 {
    /**
     * The two compare calls use the same service method and the same request shape. They differ
     * only in the format string: "jpg" here, "pdf" in the ByRef variant.
     */
    override fun compareMeasurements(measurementIds: List<Int>, mode: Int): Observable<Optional<out MeasurementsCompareResponseModel>> {
        return compareAndGenerate(mMeasurementService::compareMeasurements, measurementIds, mode, "jpg")
    }

    override fun compareMeasurementsByRef(measurementIds: List<Int>, mode: Int): Observable<Optional<out MeasurementsCompareResponseModel>> {
        return compareAndGenerate(mMeasurementService::compareMeasurements, measurementIds, mode, "pdf")
    }

    /**
     * The fallback handed in is createInitialPage(). Each page reaches the subscriber as its own
     * emission; the pages are never combined into one list.
     */
    override fun getMeasurements(): Observable<Optional<out MeasurementsGetResponseModel>> {
        return wrapRequest(createInitialPage().performAndReloginIfRequired { freshToken ->
            getMeasurementsObservable(freshToken)
        })
    }

    /**
     * Only the second constructor argument of the update model is set, so the request changes the
     * flag alone. The call yields true when the response has a body and false when the Optional is
     * empty.
     */
    override fun setMeasurementFlag(measurementId: Int, flag: Boolean): Observable<Boolean> {
        return wrapRequest(false.performAndReloginIfRequired { freshToken ->
            mMeasurementService.updateMeasurement(
                freshToken,
                measurementId,
                MeasurementsUpdateRequestModel(
                    null,
                    flag,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                ),
            ).toOptionalObservable(mOptionalFactory).map { optionalResponseBody ->
                optionalResponseBody.mapOrElse({ true }, { false })
            }
        })
    }

    /**
     * Maps each argument to its slot in the update model. The second and third slots stay null,
     * because those are the ones setMeasurementFlag and renameMeasurement use. rawData is copied
     * into a RawDataImpl only when it is non-null.
     */
    override fun updateMeasurement(measurementId: Int, chartData: String?, pageCount: Int?, label: String?, height: Int?, scale: Float?, width: Int?, depth: Int?, offset: Float?, rawData: RawData?): Observable<Boolean> {
        return wrapRequest(false.performAndReloginIfRequired { freshToken ->
            mMeasurementService.updateMeasurement(
                freshToken,
                measurementId,
                MeasurementsUpdateRequestModel(
                    chartData,
                    null,
                    null,
                    label,
                    scale,
                    rawData?.let { RawDataImpl(it) },
                    offset,
                    height,
                    depth,
                    width,
                    pageCount,
                ),
            ).toOptionalObservable(mOptionalFactory).map { optionalResponseBody ->
                optionalResponseBody.mapOrElse({ true }, { false })
            }
        })
    }

    /**
     * Emits true for a present body, false for an empty one, and true for an HTTP 404. Any other
     * error is passed downstream as an error.
     */
    override fun deleteMeasurement(measurementId: Int): Observable<Boolean> {
        return wrapRequest(false.performAndReloginIfRequired { freshToken ->
            mMeasurementService.deleteMeasurement(freshToken, measurementId)
                .toOptionalObservable(mOptionalFactory).map { optionalResponseBody ->
                    optionalResponseBody.mapOrElse({ true }, { false })
                }.onErrorResumeNext { error ->
                    // A measurement the server no longer knows counts as deleted
                    if (error is HttpException && error.code() == 404)
                        just(true)
                    else
                        observableOfError(error)
                }
        })
    }

    /**
     * Sets only the third slot of the update model, which carries the new name.
     */
    override fun renameMeasurement(measurementId: Int, name: String): Observable<Boolean> {
        return wrapRequest(false.performAndReloginIfRequired { freshToken ->
            mMeasurementService.updateMeasurement(
                freshToken,
                measurementId,
                MeasurementsUpdateRequestModel(
                    null,
                    null,
                    name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                ),
            ).toOptionalObservable(mOptionalFactory).map { optionalResponseBody ->
                optionalResponseBody.mapOrElse({ true }, { false })
            }
        })
    }

    /**
     * Each UploadSession getter computes its value on every read. The credentials getter uses the
     * token model that was emitted when the session was built.
     */
    override fun getUploadSession(measurementFile: String): Observable<MeasurementsApi2.UploadSession> {
        return mTokenStoreFacade.getClientModels()
            .map { optionalTokenModel ->
                object : MeasurementsApi2.UploadSession {
                    override val sessionId: String get() {
                        // joinUrl adds no separator, so the base URL must end with any slash that
                        // is needed. For example, a file path "/m/1.bin" becomes "m/1.bin" and is
                        // appended directly.
                        return mServiceApiBaseUrl + joinUrl(measurementFile)
                    }

                    override val credentials: Pair<String, String> get() {
                        // Pairs the header name with the bearer form of the model's api token.
                        return "Authorization" to toBearerToken(optionalTokenModel.get().api)
                    }
                }
            }
    }

    // Loads the given page and, until the last page is reached, the pages after it
    private fun getMeasurementsObservable(freshToken: String, page: Int = 1): Observable<Optional<out MeasurementsGetResponseModel>> {
        // Trace with lastPage 3: page 1 is not the last, so it merges a fetch of page 2 with page
        // 1. Page 2 in turn merges a fetch of page 3 with page 2. Page 3 is emitted alone. That
        // gives three emissions, one per page.
        return fetchMeasurementsPage(freshToken, page).switchMap { optionalMeasurements ->
            if (isLastPage(optionalMeasurements))
                just(optionalMeasurements)
            else
                fetchNextPageOrSelf(freshToken, optionalMeasurements)
        }
    }

    private fun fetchMeasurementsPage(freshToken: String, page: Int): Observable<Optional<out MeasurementsGetResponseModel>> {
        // The page size is fixed at 25 per request.
        return mMeasurementService.getMeasurements(freshToken, page, 25)
            .toOptionalObservable(mOptionalFactory)
    }

    private fun fetchNextPageOrSelf(freshToken: String, optionalMeasurements: Optional<out MeasurementsGetResponseModel>): Observable<Optional<out MeasurementsGetResponseModel>> {
        // Only reached when isLastPage returned false, which means the Optional is non-empty and
        // get() has a value. Page numbers are taken from the server's currentPage, not from the
        // local counter.
        return merge(getMeasurementsObservable(freshToken, optionalMeasurements.get().currentPage + 1), just(optionalMeasurements))
    }

    private fun isLastPage(optionalMeasurements: Optional<out MeasurementsGetResponseModel>): Boolean {
        // An empty Optional gives null == null, which is true. An empty response therefore ends
        // the chain instead of requesting another page.
        return optionalMeasurements.getOrNull()?.currentPage == optionalMeasurements.getOrNull()?.lastPage
    }

    private fun createInitialPage(): Optional<MeasurementsGetResponseModelImpl> {
        // The fallback value: an empty list, with 1 in both numeric positions.
        return mOptionalFactory.of(MeasurementsGetResponseModelImpl(1, emptyList(), 1))
    }

    /**
     * Returns the same instance passed to the constructor.
     */
    protected val measurementService: MeasurementsApi get() {
        return mMeasurementService
    }

    protected val optionalFactory: OptionalFactory get() {
        return mOptionalFactory
    }

    private fun compareAndGenerate(compareFn: (String, MeasurementsCompareRequestModel) -> Call<out MeasurementsCompareResponseModel>, measurementIds: List<Int>, mode: Int, format: String): Observable<Optional<out MeasurementsCompareResponseModel>> {
        // The explicit type makes the extension's T infer as Optional<out
        // MeasurementsCompareResponseModel>, so the fallback and the result share one type.
        val defaultValue: Optional<out MeasurementsCompareResponseModel> = mOptionalFactory.empty()
        return wrapRequest(defaultValue.performAndReloginIfRequired { freshToken ->
            compareFn(freshToken, MeasurementsCompareRequestModel(measurementIds, mode, format)).toOptionalObservable(optionalFactory)
        })
    }

    private fun joinUrl(path: String): String {
        // Strips at most one leading slash: "//x" becomes "/x".
        return path.removePrefix("/")
    }

    // The receiver is the fallback value handed to performAndReloginIfRequired
    @JvmName("performWithFallbackAndReloginIfRequired")
    private fun <T> T.performAndReloginIfRequired(operation: (freshToken: String) -> Observable<out T>): Observable<OperationResult<T>> =
        performAndReloginIfRequired(this, operation)

    // Drops the OperationResult wrapper and passes on the model alone
    private fun <T> wrapRequest(request: Observable<OperationResult<T>>): Observable<T> =
        request.unwrapResult()
}
