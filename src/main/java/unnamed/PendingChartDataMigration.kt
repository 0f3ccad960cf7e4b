package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Replaces the "data" field with a required "chartData" field in "PendingMeasurementResultModel"
 * and deletes existing objects.
 */
internal object PendingChartDataMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // All rows are deleted before "data" is dropped, so no old value reaches chartData.
        schema["PendingMeasurementResultModel"]!!
            .addField("chartData", String::class.java, FieldAttribute.REQUIRED)
            .transform { obj -> obj.deleteFromRealm() }
            .removeField("data")
    }
}
