/*
 * Wraps a CurvePainterViewModel for the view layer. Each property converts one core stream with
 * toObservable once, when the adapter is built, and each method forwards a single call to the
 * core. The names here differ from the core names they reach: start shows, pause requests an
 * unselect, and select forgets a car by id. Only visibility adds work of its own, turning the
 * core's unselectable flag into a view visibility.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * Adapter that exposes measurement selection data to views.
 */
class MeasurementListViewModel(
    private val mCoreViewModel: CurvePainterViewModel
) : ViewModel() {

    /**
     * These initializers read the core's streams during construction, so the core must already
     * provide them when this adapter is created.
     */
    val selectedIds: cfc<List<Int>> = toObservable(mCoreViewModel.selectedIdsStream)
    val countValue: cfc<Int> = toObservable(mCoreViewModel.selectedCountStream)
    val startEvent: cfc<Unit> = toObservable(mCoreViewModel.startStream)
    val stopEvent: cfc<Unit> = toObservable(mCoreViewModel.stopStream)
    val entries: cfc<List<CurvePainterViewModel.CarCurvePriority>> = toObservable(mCoreViewModel.carCurvePrioritiesStream)
    val pauseEvent: cfc<Unit> = toObservable(mCoreViewModel.rangeDeletionStream)
    val resumeEvent: cfc<Unit> = toObservable(mCoreViewModel.rangeDeletionDoneStream)
    val finishEvent: cfc<Unit> = toObservable(mCoreViewModel.clearStream)
    val summaries: cfc<List<CurvePainterViewModel.CurveDetails>> = toObservable(mCoreViewModel.curveDetailsStream)
    val visibility: cfc<Int> = toObservable(mCoreViewModel.unselectableStream).map(VisibilityMapper::toVisibility)

    fun hasMeasurements(): Boolean {
        return mCoreViewModel.isShown()
    }

    fun start() {
        mCoreViewModel.show()
    }

    fun stop() {
        mCoreViewModel.hide()
    }

    fun pause() {
        mCoreViewModel.requestUnselect()
    }

    fun resume() {
        mCoreViewModel.clearUnselectable()
    }

    fun finish() {
        mCoreViewModel.clearCurves()
    }

    fun reset() {
        mCoreViewModel.unselectCurve()
    }

    fun select(carModel: CarModel?) {
        mCoreViewModel.forgetById(carModel)
    }

    fun attachMeasurement(carModel: CarModel?, measurement: MeasurementResultModel) {
        mCoreViewModel.showCurve(carModel, measurement)
    }

    fun addMeasurement(measurementResult: MeasurementResultModel) {
        mCoreViewModel.addCurve(measurementResult)
    }

    fun setRange(from: Int, to: Int) {
        mCoreViewModel.setSelectedIndex(from, to)
    }

    fun detachMeasurement(carModel: CarModel?, measurement: MeasurementResultModel) {
        mCoreViewModel.removeCurve(carModel, measurement)
    }

    /**
     * Unlike the properties, this builds a new converted stream on every call, one for each
     * measurement passed.
     */
    fun observeMeasurement(measurementResult: MeasurementResultModel): cfc<Unit> {
        return toObservable(mCoreViewModel.observeCarCurve(measurementResult))
    }

    /**
     * true maps to VISIBLE and false to GONE, and GONE also frees the view's layout space.
     */
    private object VisibilityMapper {
        fun toVisibility(value: Boolean): Int {
            return if (value) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
