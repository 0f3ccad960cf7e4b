/*
 * Clamps the engine speed starting point of every stored measurement settings object into the
 * range given by two integer resources, moving any value outside it to the nearer bound.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import io.realm.RealmSchema

/**
 * Bounds the stored "engineSpeedStartingPoint" of "MeasurementSettingsModel" by two values from the resources.
 */
internal object MeasurementEngineSpeedMigration {

    @JvmStatic
    fun applySchema(resources: Resources, schema: RealmSchema) {
        // The !! throws if the class is absent. With bounds of 1000 and 3000, a stored 500 becomes
        // 1000, and a stored 4000 becomes 3000.
        schema["MeasurementSettingsModel"]!!
            .transform { obj ->
                obj.setInt("engineSpeedStartingPoint", minOf(
                        maxOf(
                                resources.getInteger(R.integer.measurement_engine_speed_starting_point_min),
                                obj.getInt("engineSpeedStartingPoint")),
                        resources.getInteger(R.integer.measurement_engine_speed_starting_point_max)))
            }
    }
}
