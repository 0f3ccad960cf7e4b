/*
 * Turns a (firmware version, name) pair into the update result stream. mapOrElse receives the
 * upload builder for a present version and EmptyMeasurementSupplier's single result as the
 * alternative.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.MeasurementUpdateViewModel.UpdateDetails
import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

class MeasurementPairHandler(private val pair: UpdateDetails, private val viewModel: MeasurementUpdateViewModel) {
    fun handlePair(versions: Pair<Optional<Version>, Optional<String>>): sp<UpdateMeasurementViaHwResult> {
        val optionalFwVersion = versions.first
        val optionalName = versions.second
        // The name Optional goes into FwVersionMeasurementMapper, so the later upload targets the
        // same device whose firmware was queried.
        return optionalFwVersion.mapOrElse(
            FwVersionMeasurementMapper(pair, viewModel, optionalName)::observeUpload,
            EmptyMeasurementSupplier()::emptyResult
        )
    }
}
