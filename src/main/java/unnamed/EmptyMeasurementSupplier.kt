/*
 * Supplies a one-item stream holding an UpdateMeasurementViaHwResult built from false alone, with
 * no cause or measurement data given.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.just as justObservable
import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

class EmptyMeasurementSupplier {
    fun emptyResult(): sp<UpdateMeasurementViaHwResult> =
        justObservable(UpdateMeasurementViaHwResult(false))
}
