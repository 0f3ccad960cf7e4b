package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0 as coz

internal class BuildSaveVehicleDataWithoutCarFunction(
    private val fragment: CalibrationMeasurementFragment
) : Lambda<SaveVehicleDataFragment>(0),
    coz<SaveVehicleDataFragment> {
    override fun invoke(): SaveVehicleDataFragment = buildSaveVehicleDataWithoutCar()

    /**
     * Takes the model name from fragment.carName() instead of a CarModel argument. A null
     * calibrationDevice, coreMeasure, wheelRimDiameterInches or engineRpmMax at invoke time throws
     * NullPointerException.
     */
    private fun buildSaveVehicleDataWithoutCar(): SaveVehicleDataFragment =
        SaveVehicleDataFragment.newInstanceWithCarName(
            calibrationDevice = fragment.calibrationDevice!!,
            coreMeasure = fragment.coreMeasure!!,
            vehicleModelName = fragment.carName(),
            vehicleWheelWidthMm = fragment.wheelWidthMm,
            vehicleMassKg = fragment.massKg,
            vehicleWheelAR = fragment.wheelAspectRatio,
            vehicleWheelDiameterMeters = fragment.wheelDiameterM,
            vehicleWheelsRimDiameterInches = fragment.wheelRimDiameterInches!!,
            vehicleGearNo = fragment.gearNo,
            transmission = fragment.transmission,
            vehicleGearRatio = fragment.gearRatio,
            providedRpmMax = fragment.engineRpmMax!!
        )
}
