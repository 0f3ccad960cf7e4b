package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "gearNo" field to "PendingMeasurementResultModel" and deletes existing objects.
 */
internal object PendingGearNoMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The field is a required primitive; existing pending rows are deleted instead of reading
        // 0.
        schema["PendingMeasurementResultModel"]!!
                .addField("gearNo", Int::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.deleteFromRealm() }
    }
}
