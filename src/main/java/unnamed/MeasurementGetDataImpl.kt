/*
 * Local measurement record built after the server has created a measurement. It keeps the car's
 * id, the gear and mass figures from the tech spec, the server id and transmission from the create
 * response, and the wheel diameter in metres. Every power, torque, speed, tire, rim and
 * environmental field is fixed at zero, and name and serial number are empty strings. Data,
 * normalization and raw data are null.
 */
package unnamed

import unnamed.SaveVehicleDataViewModel.CarTechSpec
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetDataModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.TimestampFormats
import com.welvevia.dynoroad.core.utils.nowSeconds

class MeasurementGetDataImpl(
    car: CarModel,
    techSpec: CarTechSpec,
    model: MeasurementsCreateResponseModel,
    wheelDiameterM: Float
) : MeasurementsGetDataModel {
    /**
     * resolveId runs at construction; MeasurementTechSpecMapper builds this object only when
     * car.hasId is true.
     */
    override val carId: Int = car.resolveId()
    override val data: Nothing? = null
    override val engineRpmAtMaxOutputPower: Int = 0
    override val engineRpmAtMaxOutputTorque: Int = 0
    override val engineRpmAtWheelMaxOutputPower: Int = 0
    override val engineRpmAtWheelMaxOutputTorque: Int = 0
    override val gearNo: Int = techSpec.gearNo
    override val gearRatio: Float = techSpec.gearRatio
    override val massKg: Int = techSpec.massKg
    override val maxOutputPowerHp: Float = 0f
    override val maxOutputTorqueNm: Float = 0f
    override val maxSpeedKmh: Int = 0
    override val name: String = ""
    override val normalization: Nothing? = null
    override val pressureHPa: Float = 0f
    override val rawData: Nothing? = null
    /**
     * The create response's id, which ties the local record to the server entry.
     */
    override val remoteId: Int? = model.id
    override val rimDiameter: Float = 0f
    override val serialNumber: String = ""
    override val temperatureC: Float = 0f
    override val tireAspectRatio: Int = 0
    override val tireWidth: Int = 0
    override val transmission: Int? = model.transmission
    /**
     * Stamped with the current time when the object is created, formatted by TimestampFormats.
     */
    override val updatedAtDate: String = TimestampFormats.formatTimestamp(nowSeconds())
    override val wheelDiameterM: Float = wheelDiameterM
    override val wheelMaxOutputPowerHp: Float = 0f
    override val wheelMaxOutputTorqueNm: Float = 0f
}
