/*
 * Turns a (car id, remote flag) pair into the four values needed to store a measurement: a car,
 * its wheel diameter in metres, the id and the flag. The diameter is computed from the captured
 * tech spec's wheel width, aspect ratio and rim diameter. The car is the captured one when
 * present; otherwise a placeholder is built from the tech spec.
 */
package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.Tuple4
import com.welvevia.dynoroad.core.utils.calculateWheelDiameterMm as calculateWheelDiameterMm2
import kotlin.jvm.functions.Function1

class MeasurementEntryMapper(
    private val carAndSpec: CarAndMeasurementTechSpec,
    private val viewModel: SaveVehicleDataViewModel,
    private val optionalCarModel: Optional<CarModel>
) : Function1<Pair<Int, Boolean>, Tuple4<CarModel, Float, Int, Boolean>> {

    override fun invoke(p: Pair<Int, Boolean>): Tuple4<CarModel, Float, Int, Boolean> {
        return computeMeasurementEntry(p)
    }

    private fun computeMeasurementEntry(p: Pair<Int, Boolean>): Tuple4<CarModel, Float, Int, Boolean> {
        val (carId, techSpecReceivedRemotely) = p
        val techSpec = carAndSpec.carTechSpec
        // The helper also takes the view model's logger. Its result is scaled by 0.001 below, so
        // 650 becomes 0.65.
        val wheelDiameterMm2 = calculateWheelDiameterMm2(
            techSpec.wheelWidthMm,
            techSpec.wheelAspectRatio,
            techSpec.wheelRimDiameterInches,
            viewModel.logger
        )
        // mm to m
        val wheelDiameterMm = (wheelDiameterMm2 * 0.001f)
        // In the fallback car only gearNo, gearRatio, transmission and the metre diameter come
        // from the spec; every other argument is null, 0, 0L or an empty string.
        val car = optionalCarModel.getOrNull()
            ?: CarModel(
                null,
                null,
                null,
                techSpec.gearNo,
                techSpec.gearRatio,
                0L,
                null,
                null,
                null,
                "",
                null,
                null,
                0,
                techSpec.transmission,
                null,
                null,
                null,
                wheelDiameterMm,
                null,
                null
            )
        // The tuple carries the same metre value that the fallback car received, whether or not
        // the captured car was used.
        return Tuple4(car, wheelDiameterMm, carId, techSpecReceivedRemotely)
    }

}
