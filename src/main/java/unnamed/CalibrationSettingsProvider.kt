/*
 * Exposes calibration defaults and speed-unit signals drawn from two settings stores. Each store
 * stream is shared through replay(1).autoConnect(): the first subscriber connects it, later
 * subscribers get the last value at once, and every derived stream reuses that single upstream
 * subscription.
 */
package unnamed

import unnamed.SettingsService as CalibrationSettingsStoreFacade
import unnamed.MeasurementSettingsStoreFacade as Config

import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.welvevia.dynoroad.core.utils.toUnit

/**
 * Provides calibration setting values and speed unit states
 */
class CalibrationSettingsProvider(
    calibrationSettingsStoreFacade: CalibrationSettingsStoreFacade,
    measurementSettingsStoreFacade: Config
) {
    private val calibrationSettings =
        calibrationSettingsStoreFacade.fetchSettings()
            .replay(1)
            .autoConnect()

    val defaultGear = calibrationSettings.map { it.defaultGear }
    val engineSpeedStartingPoint = calibrationSettings.map { it.engineSpeedStartingPoint }

    private val measurementSettingsState = measurementSettingsStoreFacade
        .getSettings()
        .map { it.speedUnits }
        .replay(1)
        .autoConnect()

    /**
     * Emits Unit for each speedUnits value of 1, while isSecondCalibration does the same for 0;
     * any other value triggers neither stream.
     */
    val isFirstCalibration = measurementSettingsState
        .filter { it == 1 }
        .toUnit()

    val isSecondCalibration = measurementSettingsState
        .filter { it == 0 }
        .toUnit()
}
