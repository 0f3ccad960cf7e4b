/*
 * Request model for creating a measurement. Its values come from the pending measurement, the
 * car-and-measurement spec, the hardware model, and translators held by the view model. Every
 * value is computed eagerly in the initializers, so the translators, the rounding and the serial
 * number dereference all run when the object is built.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModel
import kotlin.math.roundToInt
import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec

class MeasurementCreateRequest(
    pendingMeasurement: PendingMeasurementResult,
    override val name: String,
    viewModel: SaveVehicleDataViewModel,
    carAndSpec: CarAndMeasurementTechSpec,
    hwModel: HwModel,
    override val carId: Int?,
    tag: String
) : MeasurementsCreateRequestModel {

    override val data: String = pendingMeasurement.chartData
    override val gearRatio: Float = pendingMeasurement.gearRatio
    override val maxSpeedKmh: Int = pendingMeasurement.maxSpeedKmh
    /**
     * The spec's stored normalization is converted by
     * viewModel.normalizationTranslator.translateFromDb before it is sent.
     */
    override val normalization: String = viewModel.normalizationTranslator.translateFromDb(carAndSpec.normalization)
    private val rawDataHolder = RawDataImpl2(pendingMeasurement, viewModel, tag)
    /**
     * Reads through a getter, but every read returns the same RawDataImpl2 instance, built once
     * from the measurement, view model and tag.
     */
    override val rawData: RawData
        get() = rawDataHolder
    override val rimDiameter: Float = pendingMeasurement.wheelRimDiameterInches
    /**
     * Throws NullPointerException when serialNumber is null; CreateMeasurementMapper reports that
     * case to abort before building this.
     */
    override val serialNumber: String = hwModel.serialNumber!!
    /**
     * Rounds to the nearest Int, so 21.5 becomes 22 and 21.4 becomes 21.
     */
    override val temperatureC: Int = pendingMeasurement.temperatureC.roundToInt()
    override val tireAspectRatio: Int = pendingMeasurement.wheelAspectRatio
    override val tireWidth: Int = pendingMeasurement.wheelWidthMm
    /**
     * The transmission from the car tech spec is passed through
     * driveSystemTranslator.validateGear.
     */
    override val trans: Int = viewModel.driveSystemTranslator.validateGear(carAndSpec.carTechSpec.transmission)
    /**
     * A constant 1, whatever the inputs.
     */
    override val smoothness: Int = 1
}
