/*
 * Each time it is invoked, it supplies a stream built by RxUtils.just from a present Optional that
 * holds a fixed failure message, created through the view model's optionalFactory.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

internal class FwCheckFailedSupplier(
        private val viewModel: CalibrationMeasurementViewModel
) : Function0<sp<Optional<String>>> {

    override fun invoke(): sp<Optional<String>> {
        return fwCheckFailed()
    }
    fun fwCheckFailed(): sp<Optional<String>> {
        return RxUtils.just(
                viewModel.optionalFactory.of("FW check failed to prepare measurement, try again later!"))
    }
}
