package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Replaces the "crc" field with a required "chartDataCrc" field in "PendingMeasurementResultModel"
 * and deletes existing objects.
 */
internal object PendingChartDataCrcMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Rows are deleted before "crc" is removed, so no old crc is carried into chartDataCrc.
        schema["PendingMeasurementResultModel"]!!
                .addField("chartDataCrc", String::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.deleteFromRealm() }
                .removeField("crc")
    }
}
