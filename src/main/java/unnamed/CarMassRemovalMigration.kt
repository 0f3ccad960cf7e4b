package unnamed

import io.realm.RealmSchema

/**
 * Removes the "massKg" field from "CarModel".
 */
internal object CarMassRemovalMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // MeasurementCarMassMigration reads this field, so it must run before this removal.
        schema["CarModel"]!!
                .removeField("massKg")
    }
}
