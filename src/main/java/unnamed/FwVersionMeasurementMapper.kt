/*
 * Given a firmware version, builds the MeasurementObservable that runs the hardware measurement
 * update. It binds the stored update details, view model and name Optional to that version.
 * onAssembleObservable passes the new source through Reaktive's assembly hook before it is
 * returned.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.MeasurementUpdateViewModel.UpdateDetails
import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.observable.Observable as sp

class FwVersionMeasurementMapper(private val pair: UpdateDetails, private val viewModel: MeasurementUpdateViewModel, private val nameOpt: Optional<String>) {
    fun observeUpload(fwVersion: Version): sp<UpdateMeasurementViaHwResult> =
        onAssembleObservable(MeasurementObservable(pair, viewModel, nameOpt, fwVersion))
}
