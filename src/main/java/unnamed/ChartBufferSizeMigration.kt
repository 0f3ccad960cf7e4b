package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Adds the required "bufferSizeB" field to "ChartData" and copies the value from each
 * "MeasurementResultModel" into its chart data.
 */
internal object ChartBufferSizeMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        schema["ChartData"]!!
                .addField("bufferSizeB", Int::class.javaObjectType, FieldAttribute.REQUIRED)

        // This reads bufferSizeB from each measurement, so it must run before
        // MeasurementBufferSizeRemovalMigration; a null chartData throws at !!.
        schema["MeasurementResultModel"]!!
                .transform { obj ->
                    obj.getObject("chartData")!!.setInt("bufferSizeB", obj.getInt("bufferSizeB"))
                }
    }
}
