package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Creates the "PerformanceResultIntervalModel" class with the required "value" field.
 */
internal object PerformanceIntervalValueMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // This must run before PerformanceResultSchemaMigration, which looks this class up.
        schema.create("PerformanceResultIntervalModel")
                .addField("value", Float::class.java, FieldAttribute.REQUIRED)
    }
}
