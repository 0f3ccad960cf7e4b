package unnamed

import io.reactivex.rxjava3.core.Observable
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.toCelsius
import kotlin.math.roundToInt
import io.reactivex.rxjava3.core.Observable as cfc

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
     * Resolved on first use and then kept; the NONE mode does no locking, so concurrent first
     * reads may each compute it.
     */
    private val packageName: String by lazy(LazyThreadSafetyMode.NONE) { context.packageName }

    val closeEvent: cfc<Unit> = toObservable(mCoreViewModel.closeStream)
    val loading: cfc<Boolean> = toObservable(mCoreViewModel.loadingStream)

    // The visibility flag becomes a view visibility, the raw string resource name a resource id
    val messageState: cfc<Pair<Int, Optional<Int>>> =
        toObservable(mCoreViewModel.messageStream).c { (isVisible, rawMessage) ->
            (if (isVisible) 0 else 8) to rawMessage.fold(
                { rawStringResName ->
                    mOptionalFactory.of(mResources.getIdentifier(rawStringResName, "string", packageName))
                },
                { mOptionalFactory.empty() }
            )
        }
    val doneEvent: cfc<Unit> = toObservable(mCoreViewModel.doneStream)
    val errorEvent: cfc<Unit> = toObservable(mCoreViewModel.errorStream)
    val hintMessage: cfc<Optional<Int>> = toObservable(mCoreViewModel.hintMessageStream)
    val backEvent: cfc<Unit> = toObservable(mCoreViewModel.backStream)
    val resetEvent: cfc<Unit> = toObservable(mCoreViewModel.resetStream)

    fun requestRefresh() {
        mCoreViewModel.requestCancel()
    }

    fun requestReset() {
        mCoreViewModel.requestSubmit()
    }

    fun requestClose() {
        mCoreViewModel.requestClose()
    }

    fun requestSave() {
        mCoreViewModel.requestSave()
    }

    fun requestDelete() {
        mCoreViewModel.requestDelete()
    }

    fun requestHelp() {
        mCoreViewModel.requestHelp()
    }

    /**
     * A null car model is passed on unchanged; the core decides acceptance.
     */
    fun isMeasurementAccepted(measurementResult: MeasurementResultModel, carModel: CarModel?): Boolean {
        return mCoreViewModel.isActive(measurementResult, carModel)
    }

    fun recordMeasurement(measurementResult: MeasurementResultModel, carModel: CarModel?) {
        mCoreViewModel.trackMeasurement(measurementResult, carModel)
    }

    fun setName(name: String) {
        mCoreViewModel.updateVehicleName(name)
    }

    fun setSelection(selection: Int) {
        mCoreViewModel.letUserSelectPower(selection)
    }

    fun setWeight(weight: String) {
        mCoreViewModel.updateVehicleWeight(weight)
    }

    /**
     * The Celsius text goes to the core as typed, so parsing and validation happen there.
     */
    fun setTemperatureC(temperatureC: String) {
        mCoreViewModel.updateTemperatureC(temperatureC)
    }

    /**
     * Fahrenheit is rounded to whole degrees before conversion, so "75.6" is converted as 76.
     * Empty or non-numeric text reaches the core untouched.
     */
    fun setTemperatureF(temperatureF: String) {
        // Fahrenheit input is converted to Celsius; input that is no number is passed on unchanged
        mCoreViewModel.updateTemperatureC(
            temperatureF.toFloatOrNull()?.let { toCelsius(it.roundToInt()).toString() } ?: temperatureF
        )
    }

    fun setPressure(pressureHPa: String) {
        mCoreViewModel.updatePressureHPa(pressureHPa)
    }

    fun setWidth(width: String) {
        mCoreViewModel.updateTireWidth(width)
    }

    fun setAspectRatio(aspectRatio: String) {
        mCoreViewModel.updateTireAspectRatio(aspectRatio)
    }

    fun setDiameter(diameter: String) {
        mCoreViewModel.updateRimDiameter(diameter)
    }

    /**
     * Delegated, so the answer reflects the core's form state rather than anything held here.
     */
    fun hasChanges(): Boolean {
        return mCoreViewModel.hasChanges()
    }

    /**
     * The view model holds no state of its own; every action below is forwarded to the core at
     * once.
     */
    fun confirm() {
        mCoreViewModel.submit()
    }

    fun progress() {
        mCoreViewModel.openInternet()
    }
}
