package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Renames the "data" field to "chartData" in "MeasurementResultModel", keeping its values.
 */
internal object MeasurementChartDataMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The transform reads "data", so removeField("data") has to come after it.
        schema["MeasurementResultModel"]!!
            .addField("chartData", String::class.java, FieldAttribute.REQUIRED)
            .transform { obj -> obj.setString("chartData", obj.getString("data")) }
            .removeField("data")
    }
}
