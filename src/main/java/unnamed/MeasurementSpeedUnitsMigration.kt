/*
 * Moves the speed units setting from result settings to measurement settings. The value is read
 * first, then written into every measurement settings object, and only after that is the old field
 * removed.
 */
package unnamed

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Moves "speedUnits" from "ResultSettingsModel" to "MeasurementSettingsModel"; 1 is used when
 * there are no result settings.
 */
internal object MeasurementSpeedUnitsMigration {

    @JvmStatic
    fun applySchema(realm: DynamicRealm, schema: RealmSchema) {
        // This read must come before the removal below. When there are no result settings objects,
        // first is null and every object gets 1.
        val results = realm.where("ResultSettingsModel")
                .findAll()

        val first: DynamicRealmObject? = results.firstOrNull()

        schema["MeasurementSettingsModel"]!!
            .addField("speedUnits", Int::class.java, FieldAttribute.REQUIRED)
            .transform { obj ->
                obj.setInt("speedUnits", first?.getInt("speedUnits") ?: 1)
            }

        schema["ResultSettingsModel"]!!
            .removeField("speedUnits")
    }
}
