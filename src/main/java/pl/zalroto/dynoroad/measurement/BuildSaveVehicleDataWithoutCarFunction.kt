/*
 * Zero-argument counterpart to BuildSaveVehicleDataFunction: builds a SaveVehicleDataFragment from
 * a typed car name instead of a CarModel, again reading all other values from the fragment when
 * invoked.
 */
package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0 as coz

internal class BuildSaveVehicleDataWithoutCarFunction(
    private val fragment: CalibrationMeasurementFragment
) : Lambda<SaveVehicleDataFragment>(0),
    coz<SaveVehicleDataFragment> {
    override fun invoke(): SaveVehicleDataFragment = buildSaveVehicleDataWithoutCar()

    /**
     * The same four !! reads throw NullPointerException while measurement or normalization data is
     * missing; the name comes from carName() and the gear number goes to gearCount.
     */
    private fun buildSaveVehicleDataWithoutCar(): SaveVehicleDataFragment =
        SaveVehicleDataFragment.newInstanceWithCarName(
            selectedDevice = fragment.measurementSettings!!,
            getMeasure = fragment.measurementResult!!,
            name = fragment.carName(),
            wheelWidth = fragment.tireSizeFirst(),
            mass = fragment.vehicleWeight(),
            wheelAspectRatio = fragment.tireSizeSecond(),
            normalization = fragment.mLastNormalization!!,
            wheelRimDiameter = fragment.tireSizeThird(),
            gearCount = fragment.gearNumber,
            transmission = fragment.driveType(),
            gearRatio = fragment.gearRatio,
            maxSpeed = fragment.resultNormalization!!
        )
}
