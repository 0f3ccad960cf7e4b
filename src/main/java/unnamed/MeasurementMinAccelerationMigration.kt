/*
 * Clamps every stored minimal acceleration time in measurement settings into the range given by
 * two integer resources, moving any value outside it to the nearer bound.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import io.realm.RealmSchema

/**
 * Bounds the stored "minimalAccelerationTime" of "MeasurementSettingsModel" by two values from the resources.
 */
internal object MeasurementMinAccelerationMigration {

    @JvmStatic
    fun applySchema(resources: Resources, schema: RealmSchema) {
        // The !! throws if the class is absent. With bounds of 2 and 10, maxOf turns a stored 0
        // into 2, and minOf turns 15 into 10.
        schema["MeasurementSettingsModel"]!!
            .transform { obj ->
                obj.setInt("minimalAccelerationTime", minOf(
                        maxOf(
                                resources.getInteger(R.integer.measurement_minimal_acceleration_time_min),
                                obj.getInt("minimalAccelerationTime")),
                        resources.getInteger(R.integer.measurement_minimal_acceleration_time_max)))
            }
    }
}
