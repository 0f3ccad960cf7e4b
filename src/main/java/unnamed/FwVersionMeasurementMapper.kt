package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.MeasurementUpdateViewModel.UpdateDetails
import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult

class FwVersionMeasurementMapper(private val pair: UpdateDetails, private val viewModel: MeasurementUpdateViewModel, private val nameOpt: Optional<String>) {
    /**
     * Builds the upload stream for a found firmware version, carrying the paired name into the
     * edit.
     */
    fun observeUpload(fwVersion: Version): sp<UpdateMeasurementViaHwResult> =
        tt.a(MeasurementObservable(pair, viewModel, nameOpt, fwVersion))
}
