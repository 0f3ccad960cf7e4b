/*
 * Supplies an observable built by just from a fixed failure message, which is wrapped through the
 * view model's optionalFactory.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.just
import com.badoo.reaktive.observable.Observable

class FwCheckFailureSupplier(val viewModel: CalibrationMeasurementViewModel) :
    () -> Observable<Optional<String>> {

    /**
     * Each call builds a new source, so nothing is shared between invocations.
     */
    override fun invoke() = failureSource()

    private fun failureSource(): Observable<Optional<String>> =
        just(viewModel.optionalFactory.of("FW check failed to start measurement, try again later!"))
}
