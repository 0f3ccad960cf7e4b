/*
 * Adapts the form coordinator, imported under the alias UnitsFormCoordinatorViewModel, to the view
 * layer. Streams are converted once at construction, and setters forward raw text input.
 * messageState maps the flag to 0 (VISIBLE) or 8 (GONE) and looks up a string resource by name.
 * getIdentifier gives 0 when no such resource exists. The Fahrenheit setter converts to Celsius
 * before forwarding. Action methods forward to core methods with different names.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.toCelsius
import com.welvevia.dynoroad.core.utils.fold
import kotlin.math.roundToInt
import io.reactivex.rxjava3.core.Observable as cfc
import unnamed.MeasurementUpdateViewModel as UnitsFormCoordinatorViewModel

/**
 * Adapter exposing the core form state and actions to the view layer.
 */
class UnitsViewModel(
    context: Context,
    private val mCoreViewModel: UnitsFormCoordinatorViewModel,
    private val mOptionalFactory: OptionalFactory,
    private val mResources: Resources
) : ViewModel() {

    /**
     * This value is set on first use without locking. messageState reads it each time it resolves
     * a resource name.
     */
    private val packageName: String by lazy(LazyThreadSafetyMode.NONE) { context.packageName }

    val closeEvent: cfc<Unit> = toObservable(mCoreViewModel.updateStartedStream)
    val loading: cfc<Boolean> = toObservable(mCoreViewModel.canSaveStream)

    // The visibility flag becomes a view visibility, the raw string resource name a resource id
    val messageState: cfc<Pair<Int, Optional<Int>>> =
        toObservable(mCoreViewModel.validationMessageStream).map { (isVisible, rawMessage) ->
            (if (isVisible) 0 else 8) to rawMessage.fold(
                { rawStringResName ->
                    mOptionalFactory.of(mResources.getIdentifier(rawStringResName, "string", packageName))
                },
                { mOptionalFactory.empty() }
            )
        }
    val doneEvent: cfc<Unit> = toObservable(mCoreViewModel.cancelStream)
    val errorEvent: cfc<Unit> = toObservable(mCoreViewModel.confirmStream)
    val hintMessage: cfc<Optional<Int>> = toObservable(mCoreViewModel.normalizationStream)
    val backEvent: cfc<Unit> = toObservable(mCoreViewModel.updateSuccessStream)
    val resetEvent: cfc<Unit> = toObservable(mCoreViewModel.updateFailureStream)

    /**
     * The request methods come in pairs that set and clear one core flag each: requestRefresh and
     * requestReset, requestClose and requestSave, then requestDelete and requestHelp.
     */
    fun requestRefresh() {
        mCoreViewModel.markInternetConnected()
    }

    fun requestReset() {
        mCoreViewModel.clearInternetConnected()
    }

    fun requestClose() {
        mCoreViewModel.markPendingSave()
    }

    fun requestSave() {
        mCoreViewModel.clearPendingSave()
    }

    fun requestDelete() {
        mCoreViewModel.markDynoroadConnected()
    }

    fun requestHelp() {
        mCoreViewModel.clearDynoroadConnected()
    }

    /**
     * Asks the core whether this measurement and car complete the form; nothing is stored here.
     */
    fun isMeasurementAccepted(measurementResult: MeasurementResultModel, carModel: CarModel?): Boolean {
        return mCoreViewModel.checkComplete(measurementResult, carModel)
    }

    /**
     * Fills the core's inputs from an existing measurement and car.
     */
    fun recordMeasurement(measurementResult: MeasurementResultModel, carModel: CarModel?) {
        mCoreViewModel.populateInputs(measurementResult, carModel)
    }

    fun setName(name: String) {
        mCoreViewModel.setNameInput(name)
    }

    fun setSelection(selection: Int) {
        mCoreViewModel.setNormalizationInput(selection)
    }

    fun setWeight(weight: String) {
        mCoreViewModel.setVehicleWeightInput(weight)
    }

    /**
     * Celsius text goes to the core as typed, with no parsing here.
     */
    fun setTemperatureC(temperatureC: String) {
        mCoreViewModel.setTemperatureInput(temperatureC)
    }

    /**
     * For example, "98.6" parses to 98.6, rounds to 99, and that Int goes to toCelsius, so any
     * fraction is lost before converting. "abc" reaches the core as "abc".
     */
    fun setTemperatureF(temperatureF: String) {
        // Fahrenheit input is converted to Celsius; input that is no number is passed on unchanged
        mCoreViewModel.setTemperatureInput(
            temperatureF.toFloatOrNull()?.let { toCelsius(it.roundToInt()).toString() } ?: temperatureF
        )
    }

    fun setPressure(pressureHPa: String) {
        mCoreViewModel.setPressureInput(pressureHPa)
    }

    fun setWidth(width: String) {
        mCoreViewModel.setTireWidthInput(width)
    }

    fun setAspectRatio(aspectRatio: String) {
        mCoreViewModel.setTireAspectRatioInput(aspectRatio)
    }

    fun setDiameter(diameter: String) {
        mCoreViewModel.setRimDiameterInput(diameter)
    }

    /**
     * Returns the result of the core's attemptSave, which this call also triggers.
     */
    fun hasChanges(): Boolean {
        return mCoreViewModel.attemptSave()
    }

    /**
     * Forwards to triggerRevert in the core.
     */
    fun confirm() {
        mCoreViewModel.triggerRevert()
    }

    /**
     * Forwards to cancelPendingHw in the core.
     */
    fun progress() {
        mCoreViewModel.cancelPendingHw()
    }
}
