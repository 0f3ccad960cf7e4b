/*
 * Adds a nullable car mass field to every measurement result and fills it from the car that the
 * result refers to. For each result with a car remote id, the dynamic realm is queried for the
 * first car with that remote id, and that car's mass is copied over when it is set.
 */
package unnamed

import io.realm.DynamicRealm
import io.realm.RealmSchema

/**
 * Adds the "carMassKg" field to "MeasurementResultModel" and copies the "massKg" value of the
 * related "CarModel" into it.
 */
@Suppress("IfThenToElvis")
internal object MeasurementCarMassMigration {

    @JvmStatic
    fun applySchema(realm: DynamicRealm, schema: RealmSchema) {
        schema["MeasurementResultModel"]!!
            .addField("carMassKg", Int::class.javaObjectType)
            .transform { measurementObj ->
                if (!measurementObj.isNull("carRemoteId")) {
                    val carRemoteId = measurementObj.getInt("carRemoteId")
                    // This query runs through the passed dynamic realm once per measurement. If no
                    // car matches, the new field stays unset.
                    val carObj = realm
                            .where("CarModel")
                            .equalTo("remoteId", carRemoteId)
                            .findFirst()

                    if (carObj != null) {
                        // A car without a stored mass also leaves the measurement's field unset,
                        // because this check skips the getInt call.
                        if (!carObj.isNull("massKg")) {
                            val mass = carObj.getInt("massKg")
                            measurementObj.setInt("carMassKg", mass)
                        }
                    }
                }
            }
    }
}
