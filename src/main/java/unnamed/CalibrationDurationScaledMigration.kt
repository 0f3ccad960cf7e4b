/*
 * Clamps each stored calibration duration into the range set by two integer resources. Values
 * below the minimum are raised to it, and values above the maximum are lowered to it.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import io.realm.RealmSchema

/**
 * Bounds the stored "calibrationDuration" of "CalibrationSettingsModel" by two values from the resources.
 */
internal object CalibrationDurationScaledMigration {

    @JvmStatic
    fun applySchema(resources: Resources, schema: RealmSchema) {
        // The lower bound is applied before the upper one: with bounds of 5 and 60, a stored 3
        // becomes 5 and a stored 90 becomes 60.
        schema["CalibrationSettingsModel"]!!
            .transform { obj ->
                obj.setInt("calibrationDuration", minOf(
                        maxOf(
                                resources.getInteger(R.integer.calibration_duration_min),
                                obj.getInt("calibrationDuration")),
                        resources.getInteger(R.integer.calibration_duration_max)))
            }
    }
}
