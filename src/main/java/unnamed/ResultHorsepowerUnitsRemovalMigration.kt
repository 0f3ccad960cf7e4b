/*
 * Drops the horsepower norm units field from result settings, discarding every value stored in it.
 */
package unnamed

import io.realm.RealmSchema

/**
 * Removes the "horsepowerNormUnits" field from "ResultSettingsModel".
 */
internal object ResultHorsepowerUnitsRemovalMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        schema["ResultSettingsModel"]!!
                .removeField("horsepowerNormUnits")
    }
}
