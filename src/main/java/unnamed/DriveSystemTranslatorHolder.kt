/*
 * Converts a CarModel into a CarCreateRequestModel by wrapping it in an inner class that copies
 * the fields once, at construction. Because CarCreateRequest is inner, it reads
 * mDriveSystemTranslator from its holder and passes the transmission through validateGear.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModel
import unnamed.GearMapper as MetricsCollector

class DriveSystemTranslatorHolder(private val mDriveSystemTranslator: MetricsCollector) {
    fun toCarCreateRequest(carModel: CarModel): CarCreateRequestModel = CarCreateRequest(carModel)

    inner class CarCreateRequest(car: CarModel) : CarCreateRequestModel {
        override val brand: String? = car.brandName
        override val engine: String? = car.engineName
        // Each !! read throws NullPointerException during construction if its field is null. The
        // gear number, gear ratio, mass, rim diameter, tire aspect ratio, tire width and
        // transmission must all be set.
        override val gearNo: Int = car.gearNo!!
        override val gearRatio: Float = car.gearRatio!!
        override val mass: Int = car.massKg!!

        override val model: String? = car.modelName
        override val name: String = car.name
        override val power: String? = null // always null
        override val registrationNumber: String? = car.registrationNumber
        override val rimDiameter: Float = car.wheelRimDiameterInches!!
        override val tireAspectRatio: Int = car.wheelAspectRatio!!
        override val tireWidth: Int = car.wheelWidthMm!!
        override val trans: Int = mDriveSystemTranslator.validateGear(car.transmission!!)
        override val vin: String? = car.vin
    }
}
