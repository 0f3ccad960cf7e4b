/*
 * A Realm migration step that limits each stored minimalDecelerationTime in
 * MeasurementSettingsModel to a range whose bounds are two integer resources: an old common value
 * and the current default.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import io.realm.DynamicRealmObject
import io.realm.RealmSchema

class MeasurementSettingsDecelerationMigration {
    companion object {
        @JvmStatic
        fun migrate(resources: Resources, schema: RealmSchema) {
            schema.get("MeasurementSettingsModel")!!
                    .transform { applyDecelerationTime(resources, it) }
        }

        private fun applyDecelerationTime(resources: Resources, obj: DynamicRealmObject) {
            val previousCommon = resources.getInteger(R.integer.settings_measurement_deceleration_NUMBER_old_common)
            val defaultValue = resources.getInteger(R.integer.settings_measurement_deceleration_NUMBER)

            // The stored minimalDecelerationTime goes through coerceAtLeast with the old common value,
            // then through coerceAtMost with the current default.
            var current = obj.getInt("minimalDecelerationTime")
            current = previousCommon.coerceAtLeast(current)
            // For example, with an old common value of 3 and a default of 5, a stored 1 becomes 3,
            // a stored 4 stays 4 and a stored 9 becomes 5. If the old common value is above the
            // default, every row ends at the default.
            obj.setInt("minimalDecelerationTime", current.coerceAtMost(defaultValue))
        }
    }
}
