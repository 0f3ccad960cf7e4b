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
     * Reads the fragment's fields when invoked, not when built. calibrationDevice, coreMeasure,
     * wheelRimDiameterInches and engineRpmMax must be non-null by then, or the !! throws
     * NullPointerException.
     */
    private fun buildSaveVehicleData(carModel: CarModel): SaveVehicleDataFragment =
        SaveVehicleDataFragment.newInstanceWithCarModel(
            calibrationDevice = fragment.calibrationDevice!!,
            coreMeasure = fragment.coreMeasure!!,
            carModel = carModel,
            vehicleWheelWidthMm = fragment.wheelWidthMm,
            vehicleWheelAR = fragment.wheelAspectRatio,
            vehicleWheelDiameterMeters = fragment.wheelDiameterM,
            vehicleWheelsRimDiameterInches = fragment.wheelRimDiameterInches!!,
            vehicleGearNo = fragment.gearNo,
            transmission = fragment.transmission,
            vehicleGearRatio = fragment.gearRatio,
            vehicleMassKg = fragment.massKg,
            providedRpmMax = fragment.engineRpmMax!!
        )
}
