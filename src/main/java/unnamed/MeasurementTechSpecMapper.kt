/*
 * Takes the car, wheel diameter, car id and remote flag. When the car has an id, it stores the
 * created measurement through viewModel.carStore; otherwise it skips storing. Either way it then
 * passes the (car id, flag) pair on. Both branches are ended with replaceWith of that pair, so
 * callers get the same shape whether or not anything was saved.
 */
package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.Tuple4
import com.welvevia.dynoroad.core.utils.replaceWith
import kotlin.jvm.functions.Function1
import com.badoo.reaktive.observable.Observable

class MeasurementTechSpecMapper(
    private val carAndSpec: CarAndMeasurementTechSpec,
    private val viewModel: SaveVehicleDataViewModel,
    private val model: MeasurementsCreateResponseModel
) : Function1<Tuple4<CarModel, Float, Int, Boolean>, Observable<Pair<Int, Boolean>>> {

    override fun invoke(p: Tuple4<CarModel, Float, Int, Boolean>): Observable<Pair<Int, Boolean>> {
        return buildTechSpecPair(p)
    }

    private fun buildTechSpecPair(p: Tuple4<CarModel, Float, Int, Boolean>): Observable<Pair<Int, Boolean>> {
        val (car, wheelDiameterM, carId, techSpecReceivedRemotely) = p
        // A measurement is stored only for cars with an id; for the others, RxUtils.just(Unit)
        // takes the save's place so the chain continues.
        val techSpecObservable: Observable<*> = if (car.hasId) {
            val techSpec = carAndSpec.carTechSpec
            val measurementData =
                MeasurementGetDataImpl(car, techSpec, model, wheelDiameterM)
            viewModel.carStore.saveMeasurements(listOf(measurementData))
        } else {
            RxUtils.just(Unit)
        }
        return techSpecObservable.replaceWith(Pair(carId, techSpecReceivedRemotely))
    }
}
