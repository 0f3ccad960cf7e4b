package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import io.realm.RealmSchema

/**
 * Bounds the stored "calibrationDuration" of "CalibrationSettingsModel" by a value from the resources.
 */
internal object CalibrationDurationMigration {

    @JvmStatic
    fun applySchema(resources: Resources, schema: RealmSchema) {
        // Values are only raised to the resource minimum, with no upper bound. For example, with a
        // minimum of 10, a stored 4 becomes 10 and 50 stays 50.
        schema["CalibrationSettingsModel"]!!
            .transform { obj ->
                obj.setInt("calibrationDuration", maxOf(
                        resources.getInteger(R.integer.calibration_duration_min),
                        obj.getInt("calibrationDuration")))
            }
    }
}
