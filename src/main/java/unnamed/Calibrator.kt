/*
 * Chains two procedures: the edit procedure runs first, and its DynoReadSuccess starts the fetch
 * procedure. Progress from both halves is scaled into one 0–100 range, and success delivers both
 * results together. A failure in either half goes to the caller's failure callback. startEdit must
 * run before any callback fires, since the callback fields are lateinit.
 */
package unnamed

import unnamed.MeasurementFetcher as GetMeasurementProcedure

import unnamed.EditMeasurementProcedure as PendingMeasurementProcedure

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.utils.WeakHolder

class Calibrator(
    private val mEditProcedure: PendingMeasurementProcedure,
    private val mGetProcedure: GetMeasurementProcedure,
) {

    private lateinit var mAddress: String

    /**
     * Handle of the step now running; it is replaced when the fetch starts and cleared on success
     * or failure.
     */
    private var editCancelable: SequenceExecutor.CommandHandle? = null
    private lateinit var mSuccessCallback: (MeasurementData) -> Unit
    private var measure: DynoReadResult.DynoReadSuccess? = null
    private lateinit var mProgressCallback: (Int) -> Unit
    private lateinit var mFailureCallback: (Failure) -> Unit

    fun startEdit(
        address: String,
        rawData: RawData,
        carData: CommandResponse<CarDataResponse>,
        progressCallback: (Int) -> Unit,
        successCallback: (MeasurementData) -> Unit,
        failureCallback: (Failure) -> Unit
    ): SequenceExecutor.CommandHandle {
        this.mAddress = address
        this.mFailureCallback = failureCallback
        this.mProgressCallback = progressCallback
        this.mSuccessCallback = successCallback
        this.editCancelable = mEditProcedure.start(
            mAddress,
            rawData,
            carData,
            this::onEditProgressCallback,
            this::onEditSuccessCallback,
            this::onEditFailureCallback
        )
        // The returned handle holds this object weakly and reads editCancelable at call time, so
        // cancelling after the switch reaches the fetch step.
        return WeakCancelable(this)
    }

    private fun onEditProgressCallback(progress: Int) {
        // Edit progress fills 0–50, so 100 becomes 50 and 37 becomes 18 by integer division.
        mProgressCallback(progress / 2)
    }

    private fun onGetProgressCallback(progress: Int) {
        // Fetch progress fills 50–100, so 0 gives 50 and 100 gives 100.
        mProgressCallback((50 + progress / 2))
    }

    private fun onEditSuccessCallback(measure: DynoReadResult.DynoReadSuccess) {
        this.measure = measure
        this.editCancelable =
            mGetProcedure.start(
                mAddress,
                measure,
                this::onGetProgressCallback,
                this::onGetSuccessCallback,
                this::onGetFailureCallback
            )
    }

    private fun onGetSuccessCallback(measurement: GetMeasurementProcedure.MeasurementData) {
        editCancelable = null
        // measure was stored by onEditSuccessCallback, which is what started this step.
        mSuccessCallback(MeasurementData(measure!!, measurement))
    }

    private fun onEditFailureCallback(error: Failure) {
        onGetFailureCallback(error)
    }

    private fun onGetFailureCallback(error: Failure) {
        editCancelable = null
        mFailureCallback(error)
    }

    data class MeasurementData(
        val getMeasure: DynoReadResult.DynoReadSuccess,
        val getMeasurementData: GetMeasurementProcedure.MeasurementData
    )

    private class WeakCancelable(parent: Calibrator) : SequenceExecutor.CommandHandle {
        private val reference = WeakHolder(parent)
        /**
         * If the Calibrator has been collected or no step is running, cancel does nothing and
         * isCancelled reports true.
         */
        override fun cancel() = reference.getReference()?.editCancelable?.cancel() ?: Unit
        override fun isCancelled() = reference.getReference()?.editCancelable?.isCancelled() ?: true
    }
}
