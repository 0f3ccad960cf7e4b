/*
 * Produces version validation results as a stream. Timer ticks on the UI scheduler trigger calls
 * to the versioning facade, and a result equal to the previous one is not passed on.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.BackpressureStrategy
import com.welvevia.dynoroad.core.utils.Optional
import pl.zalroto.dynoroad.rest.model.ValidateResponseBodyModel
import java.util.concurrent.TimeUnit

class VersionValidationRepository(
    private val mUiScheduler: Scheduler,
    private val mVersioningServiceFacade: VersioningServiceFacade) {

    companion object {
        /**
         * Together with the 24-hour interval, checks fire at 2 s, 24 h, 48 h and so on after
         * subscription, because interval's first tick also waits a full period.
         */
        private const val FIRST_CHECK_DELAY_SECONDS = 2L
        private const val CHECK_INTERVAL_HOURS = 24L
    }

    // Validates the app version shortly after start and then once a day.
    private val validationResult: Observable<Optional<ValidateResponseBodyModel>> =
            Observable.merge<Long>(
                    Observable.timer(FIRST_CHECK_DELAY_SECONDS, TimeUnit.SECONDS, mUiScheduler),
                    Observable.interval(CHECK_INTERVAL_HOURS, TimeUnit.HOURS, mUiScheduler)
            )
                    .toFlowable(BackpressureStrategy.DROP)
                    .toObservable()
                    .switchMap<Optional<ValidateResponseBodyModel>> { _ -> mVersioningServiceFacade.validate() }
                    .distinctUntilChanged()

    /**
     * The stream is cold: each subscriber starts its own timers and calls, and switchMap drops a
     * validation still running when the next tick arrives.
     */
    fun getValidationResult(): Observable<Optional<ValidateResponseBodyModel>> {
        return validationResult
    }
}
