/*
 * Turns a chosen CarModel into a SaveVehicleDataFragment, reading every other value from the
 * fragment's state at the moment invoke runs, so later changes to that state are picked up.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.CarModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1 as cpa

internal class BuildSaveVehicleDataFunction(
    private val fragment: CalibrationMeasurementFragment
) : Lambda<SaveVehicleDataFragment>(1),
    cpa<CarModel, SaveVehicleDataFragment> {
    override fun invoke(p1: CarModel): SaveVehicleDataFragment = buildSaveVehicleData(p1)

    /**
     * Each !! throws NullPointerException if measurementSettings, measurementResult,
     * mLastNormalization or resultNormalization is still null, so call only once a measurement and
     * its normalization exist; the named arguments are evaluated in the order written.
     */
    private fun buildSaveVehicleData(carModel: CarModel): SaveVehicleDataFragment =
        SaveVehicleDataFragment.newInstanceWithCarModel(
            selectedDevice = fragment.measurementSettings!!,
            getMeasure = fragment.measurementResult!!,
            carModel = carModel,
            wheelWidth = fragment.tireSizeFirst(),
            wheelAspectRatio = fragment.tireSizeSecond(),
            normalization = fragment.mLastNormalization!!,
            wheelRimDiameter = fragment.tireSizeThird(),
            gearNo = fragment.gearNumber,
            transmission = fragment.driveType(),
            gearRatio = fragment.gearRatio,
            mass = fragment.vehicleWeight(),
            maxSpeed = fragment.resultNormalization!!
        )
}
