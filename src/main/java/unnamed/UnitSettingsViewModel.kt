/*
 * Turns the stored speed-unit setting and a caller-set index into a value scaled to the chosen
 * unit. A speedUnits value of 1 drives the metric signal and 0 drives the imperial one; any other
 * value emits neither. Each signal maps to a factor from km/h, and every factor emission is
 * combined with the latest index.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.replaceWith
import kotlin.math.roundToInt
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.withLatestFrom
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

class UnitSettingsViewModel(measurementSettingsStoreFacade: SettingsRepository) {
    /**
     * Starts at 0. setUnitIndex changes it, but a change alone does not make scaledValue emit.
     */
    private val unitIndex: Relay<Int>

    private val singleUnitOut: Observable<Int>
    private val metricEnabled: Observable<Unit>
    val imperialEnabledOut: Observable<Unit>
    val scaledValue: Observable<Int>
    private val scaleFactors: Observable<Float>
    private val imperialEnabled: Observable<Unit>
    val metricEnabledOut: Observable<Unit>

    init {
        unitIndex = RelayFactory.of(0)
        singleUnitOut = measurementSettingsStoreFacade.getSettings()
                .map { it.speedUnits }
                .replay(1)
                .autoConnect()
        metricEnabled = singleUnitOut.filter { it == 1 }.mapToUnit()
                .replay(1)
                .autoConnect()
        metricEnabledOut = metricEnabled
        imperialEnabled = singleUnitOut.filter { it == 0 }.mapToUnit()
                .replay(1)
                .autoConnect()
        imperialEnabledOut = imperialEnabled
        // Conversion factor from km/h to the selected speed unit
        scaleFactors = merge(
                metricEnabledOut.replaceWith(1.0f),
                imperialEnabledOut.replaceWith(0.6213712f)
        )
        // Emits only when a unit signal arrives. For example, index 100 with the imperial factor
        // gives 62.13712, which rounds to 62.
        scaledValue = scaleFactors.withLatestFrom(unitIndex, {
                    scale_factor, unit_index -> (unit_index * scale_factor).roundToInt()
                })
                .replay(1).autoConnect()
    }

    fun setUnitIndex(index: Int) {
        unitIndex.accept(index)
    }
}
