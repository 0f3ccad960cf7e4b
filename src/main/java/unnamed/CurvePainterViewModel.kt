package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils

/**
 * Core of the comparison: the ordered list of measurement curves picked for comparison (each with
 * its car), the measurement list of the car on screen with the picked ones marked, whether the
 * comparison sheet is shown, and the deletion of a measurement through [MeasurementFlow].
 */
class CurvePainterViewModel(
    private val mCarStoreFacade: CarDataSource,
    private val mMeasurementFlow: MeasurementFlow,
    private val mMeasurementResultStoreFacade: MeasurementRepository,
    private val mMeasurementSettingsStoreFacade: MeasurementSettingsStoreFacade,
    private val mOptionalFactory: OptionalFactory,
    private val mResultSettingsStoreFacade: ResultSettingsStoreFacade,
    schedulers: AppSchedulers
) {

    private val carModelSubject = BehaviorSubject<Optional<CarModel>>(mOptionalFactory.empty())
    private val curvesSubject = BehaviorSubject<List<Pair<CarModel?, MeasurementResultModel>>>(emptyList())
    private val shownSubject = BehaviorSubject(false)
    private val unselectableSubject = PublishSubject<Boolean>()
    private val selectedIdsSubject = PublishSubject<List<Int>>()

    private val curves: Observable<List<Pair<CarModel?, MeasurementResultModel>>> =
        curvesSubject.distinctUntilChanged().replay(1).refCount()

    /**
     * Both settings are read again on each change, so a settings change re-emits the lists.
     */
    private val settings: Observable<Pair<MeasurementSettingsModel, ResultSettingsModel>> =
        combineLatest(
            mMeasurementSettingsStoreFacade.getSettings(),
            mResultSettingsStoreFacade.getSettings()
        ) { measurementSettings: MeasurementSettingsModel, resultSettings: ResultSettingsModel ->
            measurementSettings to resultSettings
        }

    /**
     * Ids of the picked curves, sent once per [clearCurves] call.
     */
    val selectedIdsStream: Observable<List<Int>> = selectedIdsSubject

    val selectedCountStream: Observable<Int> = curves.map { it.size }.distinctUntilChanged()

    /**
     * Emits when the first curve is picked, and [stopStream] when the last one is dropped.
     */
    val startStream: Observable<Unit> = RxUtils.toUnit(
        curves.map { it.isNotEmpty() }.distinctUntilChanged().filter { it && !shownSubject.value }
    )

    val stopStream: Observable<Unit> = RxUtils.toUnit(
        curves.map { it.isEmpty() }.distinctUntilChanged().filter { it && shownSubject.value }
    )

    /**
     * The picked curves in their order, numbered from 1, each with the current data of its car when
     * the car is still stored.
     */
    val carCurvePrioritiesStream: Observable<List<CarCurvePriority>> =
        combineLatest(curves, mCarStoreFacade.getCars(), settings) { picked: List<Pair<CarModel?, MeasurementResultModel>>,
                                                                      cars: List<CarModel>,
                                                                      (measurementSettings, resultSettings) ->
            picked.mapIndexed { index, (carModel, measurement) ->
                CarCurvePriority(
                    carModel?.let { car -> cars.firstOrNull { it.id == car.id } ?: car },
                    MeasurementResultWithSettings(measurementSettings, measurement, resultSettings),
                    index + 1
                )
            }
        }.observeOn(schedulers.computation)

    /**
     * Emits each time a measurement passed to [addCurve] has been deleted and stored.
     */
    val rangeDeletionStream: Observable<Unit> = mMeasurementFlow.outputMeasurements

    /**
     * Emits each time a measurement passed to [addCurve] could not be deleted.
     */
    val rangeDeletionDoneStream: Observable<Unit> = mMeasurementFlow.unsavedOutputs

    /**
     * Measurements of the car on screen, loaded again after each deletion.
     */
    private val carMeasurements: Observable<List<MeasurementResultModel>> =
        merge(RxUtils.just(Unit), rangeDeletionStream)
            .switchMap { carModelSubject }
            .switchMap { optionalCarModel: Optional<CarModel> ->
                mMeasurementResultStoreFacade.getMeasurementsById(optionalCarModel.getOrNull()?.id)
            }
            .observeOn(schedulers.computation)
            .replay(1)
            .refCount()

    /**
     * Emits when the car on screen has no measurements.
     */
    val clearStream: Observable<Unit> = RxUtils.toUnit(carMeasurements.filter { it.isEmpty() })

    val curveDetailsStream: Observable<List<CurveDetails>> =
        combineLatest(
            carMeasurements.filter { it.isNotEmpty() },
            curves,
            settings
        ) { measurements: List<MeasurementResultModel>,
            picked: List<Pair<CarModel?, MeasurementResultModel>>,
            (measurementSettings, resultSettings) ->
            measurements.map { measurement ->
                val isSelected = picked.any { it.second == measurement }
                CurveDetails(
                    MeasurementResultWithSettings(measurementSettings, measurement, resultSettings),
                    isSelected,
                    !isSelected
                )
            }
        }.distinctUntilChanged()

    /**
     * True lets the comparison sheet show, false hides it while a measurement is edited.
     */
    val unselectableStream: Observable<Boolean> = unselectableSubject

    fun isShown(): Boolean = shownSubject.value

    fun show() {
        shownSubject.onNext(true)
    }

    fun hide() {
        shownSubject.onNext(false)
    }

    fun requestUnselect() {
        unselectableSubject.onNext(false)
    }

    fun clearUnselectable() {
        unselectableSubject.onNext(true)
    }

    /**
     * Sends the ids of the picked curves and drops them all.
     */
    fun clearCurves() {
        selectedIdsSubject.onNext(curvesSubject.value.map { (_, measurement) -> resolveIndex(measurement) })
        unselectCurve()
    }

    fun unselectCurve() {
        curvesSubject.onNext(emptyList())
    }

    /**
     * Sets the car whose measurements are listed; null lists the measurements with no car.
     */
    fun forgetById(carModel: CarModel?) {
        carModelSubject.onNext(mOptionalFactory.ofNullable(carModel))
    }

    /**
     * A curve already picked is not added twice.
     */
    fun showCurve(carModel: CarModel?, measurement: MeasurementResultModel) {
        val picked = curvesSubject.value
        if (picked.none { it.second == measurement }) {
            curvesSubject.onNext(picked + (carModel to measurement))
        }
    }

    /**
     * Hands the measurement to [MeasurementFlow] for deletion and drops its curve.
     */
    fun addCurve(measurementResult: MeasurementResultModel) {
        curvesSubject.onNext(curvesSubject.value.filter { it.second != measurementResult })
        mMeasurementFlow.publishMeasurement(measurementResult)
    }

    /**
     * Moves the curve at [from] to [to]; the others keep their order.
     */
    fun setSelectedIndex(from: Int, to: Int) {
        val picked = curvesSubject.value.toMutableList()
        picked.add(to, picked.removeAt(from))
        curvesSubject.onNext(picked)
    }

    fun removeCurve(carModel: CarModel?, measurement: MeasurementResultModel) {
        curvesSubject.onNext(curvesSubject.value.filter { it != (carModel to measurement) })
    }

    /**
     * Emits when the stored measurement differs from the given one or is gone.
     */
    fun observeCarCurve(measurementResult: MeasurementResultModel): Observable<Unit> =
        RxUtils.toUnit(
            mMeasurementResultStoreFacade.getMeasurementOptional(resolveIndex(measurementResult))
                .filter { it.getOrNull() != measurementResult }
        )

    data class CarCurvePriority(
        val carModel: CarModel?,
        val measurementResultWithSettings: MeasurementResultWithSettings,
        val ordinalNumber: Int
    )

    data class CurveDetails(
        val result: MeasurementResultWithSettings,
        val isSelected: Boolean,
        val isSelectable: Boolean
    )
}
