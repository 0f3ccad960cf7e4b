/*
 * Adds a required Long createdTimestampS field to MeasurementResultModel, filled on every existing
 * row through transform.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema
import pl.zalroto.dynoroad.utils.nowSeconds

fun addMeasurementCreatedTimestamp(schema: RealmSchema) {
    schema.get("MeasurementResultModel")!!
        .addField("createdTimestampS", Long::class.javaObjectType, FieldAttribute.REQUIRED)
        .transform(::setCreatedTimestamp)
}

/**
 * Called once for each existing row, storing the nowSeconds() value read at that call.
 */
private fun setCreatedTimestamp(o: DynamicRealmObject) {
    o.setLong("createdTimestampS", nowSeconds().toLong())
}
