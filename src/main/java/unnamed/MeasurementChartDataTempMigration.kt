package unnamed

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Replaces the "crc" and "chartData" string fields of "MeasurementResultModel" with a "chartData"
 * object of the new "ChartData" class.
 */
@Suppress("DEPRECATION")
internal object MeasurementChartDataTempMigration {

    @JvmStatic
    fun applySchema(realm: DynamicRealm, schema: RealmSchema) {

        val chartDataSchema = schema.create("ChartData")
                .addField("crc", String::class.java, FieldAttribute.REQUIRED)
                .addField("data", String::class.java, FieldAttribute.REQUIRED)

        // An object field named chartData cannot be added while the string chartData still exists,
        // so values pass through chartDataTemp. The first transform must run while crc and
        // chartData are still present, and it creates one ChartData per measurement.
        schema["MeasurementResultModel"]!!
                .addRealmObjectField("chartDataTemp", chartDataSchema)
                .transform { obj ->
                    // copy crc and chart data into a temporary ChartData object
                    val tempChartData = realm.createObject("ChartData")
                    tempChartData.setString("crc", obj.getString("crc"))
                    tempChartData.setString("data", obj.getString("chartData"))
                    obj.setObject("chartDataTemp", tempChartData)
                }
                .removeField("crc")
                .removeField("chartData")
                .addRealmObjectField("chartData", chartDataSchema)
                .transform { obj ->
                    // transfer chart data from temporary section to its place
                    val chartData = obj.getObject("chartDataTemp")
                    // This reuses the object built in the first pass, and chartDataTemp is removed
                    // only after this read.
                    obj.setObject("chartData", chartData)
                }
                .removeField("chartDataTemp")
    }
}
