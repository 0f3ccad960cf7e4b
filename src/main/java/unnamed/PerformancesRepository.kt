/*
 * Implements the performance data source on top of the shared base facade. Each public call gives
 * the base a fallback value and a lambda that calls the REST service with the token it receives,
 * then unwraps the base's result. Creating a performance can also pass an offline context holding
 * a locally built response, used when the caller asks to queue. Listing walks the paginated
 * endpoint page by page until the current page equals the last page, and emits one model per page.
 * Deleting maps the reply to a flag and treats a 404 as done.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeDataImpl
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModelImpl
import com.welvevia.dynoroad.core.rest.models.iterator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.TimestampFormats
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.nowSeconds
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import okhttp3.ResponseBody
import retrofit2.HttpException
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOfError
import com.badoo.reaktive.observable.onErrorResumeNext
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.Observable as sp
import unnamed.OperationResult as ServiceResult
import unnamed.PerformancesApi2 as PerformancesDataSource

/**
 * Passes everything except the optional factory and the service straight to the base constructor.
 */
class PerformancesRepository(
    authServiceFacade: AuthRepository,
    disconnectedMonitor: ConnectivityObserver,
    logger: Logger,
    mOptionalFactory: OptionalFactory,
    mPerformanceService: PerformancesApi,
    schedulers: AppSchedulers,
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
), PerformancesDataSource {

    /**
     * Builds the empty and present Optionals this class creates, including the wrappers around
     * converted service replies.
     */
    private val optionalFactory: OptionalFactory

    private val performanceService: PerformancesApi

    init {
        this.optionalFactory = mOptionalFactory
        this.performanceService = mPerformanceService
    }

    /**
     * queue only decides whether the offline context reaches the base; with false the base gets
     * just the empty fallback and the live call.
     */
    override fun createPerformance(
        body: PerformancesCreateRequestModel,
        queue: Boolean
    ): sp<ServiceResult<out Optional<out PerformancesCreateResponseModel>>> {
        // Wrapped once, so the same request object feeds both the offline context's iterator and
        // the live call.
        val requestImpl = PerformancesCreateRequestModelImpl(body)

        val emptyResponse: Optional<PerformancesCreateResponseModelImpl> = optionalFactory.empty()

        // Locally built response that stands in for the server's answer while the request waits in the queue
        val offlineContext = BaseServiceFacade.OfflineContext(
            requestImpl.iterator(),
            RequestValidatorProvider.KEYS.performanceCreateKey,
            optionalFactory.of(
                PerformancesCreateResponseModelImpl(
                    body.carId,
                    TimestampFormats.formatTimestamp(nowSeconds()),
                    body.distanceIntervalsM,
                    null,
                    body.maxSpeedKmh,
                    body.slope?.let { SlopeDataImpl(it) },
                    body.speedIntervalsKmh,
                    body.timeIntervalsS,
                    body.totalDistanceM,
                    body.totalTimeS
                )
            )
        )

        val queuedContext = if (queue) {
            offlineContext
        } else {
            null
        }

        // The service call sits in a lambda, so the base decides when to run it and with which
        // token.
        return performAndReloginIfRequiredObservable(
            emptyResponse,
            { freshToken: String ->
                performanceService.createPerformance(
                    freshToken,
                    requestImpl
                )
                    .toOptionalObservable(optionalFactory)
            },
            queuedContext
        )
    }

    /**
     * The fallback is one empty page; otherwise callers receive one emission per fetched page, not
     * a merged list.
     */
    override fun getPerformances(): sp<Optional<out PerformancesGetResponseModel>> {
        return performAndReloginIfRequired(emptyPerformances()) { freshToken: String ->
            loadPageIfNeeded(freshToken)
        }.unwrapResult()
    }

    /**
     * Resolves to true when the reply converts to a present body or the service answers 404, and
     * to false when the converted Optional is empty or the base uses its fallback.
     */
    override fun deletePerformance(performanceId: Int): sp<Boolean> {
        return performAndReloginIfRequired(false) { freshToken: String ->
            performanceService.deletePerformance(
                        freshToken,
                        performanceId
                    )
                        .toOptionalObservable(optionalFactory).map(
                    { optionalResponseBody: Optional<ResponseBody> ->
                        optionalResponseBody.mapOrElse(
                            { _: ResponseBody -> true },
                            { false }
                        )
                    }
                ).onErrorResumeNext(
                { error: Throwable ->
                    // A 404 means there is nothing left to delete
                    if (error is HttpException && error.code() == 404) {
                        just(true)
                    } else {
                        // Any other failure, including non-HTTP errors, stays an error in the
                        // returned stream.
                        observableOfError(error)
                    }
                }
            )
        }.unwrapResult()
    }

    // Emits the following pages first, then the given one
    private fun loadNextPage(
        freshToken: String,
        responseModel: Optional<out PerformancesGetResponseModel>
    ): sp<Optional<out PerformancesGetResponseModel>> {
        // Only reached when isLastPage was false, which needs a present model, so get() here has a
        // value. Example with lastPage 3: page 1 merges the load of page 2 with itself, page 2
        // merges page 3 with itself, and page 3 is last and is emitted alone, giving three
        // emissions.
        return merge(
            loadPageIfNeeded(
                freshToken,
                responseModel.get().currentPage + 1
            ),
            just(responseModel)
        )
    }

    /**
     * page defaults to 1, so the first call starts the walk at the first page.
     */
    private fun loadPageIfNeeded(
        freshToken: String,
        page: Int = 1
    ): sp<Optional<out PerformancesGetResponseModel>> {
        // switchMap drops an earlier page chain if loadPage emits again.
        return loadPage(freshToken, page).switchMap(
            { optionalPerformances: Optional<out PerformancesGetResponseModel> ->
                if (isLastPage(optionalPerformances)) {
                    just(optionalPerformances)
                } else {
                    loadNextPage(
                        freshToken,
                        optionalPerformances
                    )
                }
            }
        )
    }

    private fun loadPage(
        freshToken: String,
        page: Int
    ): sp<Optional<out PerformancesGetResponseModel>> {
        // Asks for the given page with the fixed third argument 25 and converts the reply into an
        // Optional stream.
        return performanceService.getPerformances(
            freshToken,
            page,
            25
        )
            .toOptionalObservable(optionalFactory)
    }

    private fun isLastPage(optionalPerformances: Optional<out PerformancesGetResponseModel>): Boolean {
        // An empty Optional gives null on both sides, and null == null is true, so an absent page
        // ends the walk instead of being followed.
        return optionalPerformances.getOrNull()?.currentPage == optionalPerformances.getOrNull()?.lastPage
    }

    private fun emptyPerformances(): Optional<PerformancesGetResponseModelImpl> {
        // Passes 1, an empty list and 1; used only as the fallback for getPerformances.
        return optionalFactory.of(
            PerformancesGetResponseModelImpl(
                1,
                emptyList(),
                1
            )
        )
    }
}
