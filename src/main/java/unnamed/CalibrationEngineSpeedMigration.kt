/*
 * Clamps the engine speed starting point of every stored calibration settings object into the
 * range given by two integer resources, moving any value outside it to the nearer bound.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import io.realm.RealmSchema

/**
 * Bounds the stored "engineSpeedStartingPoint" of "CalibrationSettingsModel" by two values from the resources.
 */
internal object CalibrationEngineSpeedMigration {

    @JvmStatic
    fun applySchema(resources: Resources, schema: RealmSchema) {
        // The !! throws if the class is absent. With bounds of 1000 and 3000, maxOf turns a stored
        // 500 into 1000, and minOf turns 4000 into 3000.
        schema["CalibrationSettingsModel"]!!
            .transform { obj ->
                obj.setInt("engineSpeedStartingPoint", minOf(
                        maxOf(
                                resources.getInteger(R.integer.calibration_engine_speed_starting_point_min),
                                obj.getInt("engineSpeedStartingPoint")),
                        resources.getInteger(R.integer.calibration_engine_speed_starting_point_max)))
            }
    }
}
