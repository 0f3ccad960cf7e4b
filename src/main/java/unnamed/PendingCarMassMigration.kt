package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "carMassKg" field to "PendingMeasurementResultModel" and deletes existing objects.
 */
internal object PendingCarMassMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The field is required; every existing pending result is deleted instead of keeping 0.
        schema["PendingMeasurementResultModel"]!!
                .addField("carMassKg", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                .transform { obj ->
                    obj.deleteFromRealm()
                }
    }
}
