/*
 * Adds a required Long lastMeasurementUpdatedTimestampS field to CarModel and uses transform to
 * stamp each existing row with nowSeconds().
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema
import pl.zalroto.dynoroad.utils.nowSeconds

fun addCarModelLastMeasurementTimestamp(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("lastMeasurementUpdatedTimestampS", Long::class.javaObjectType, FieldAttribute.REQUIRED)
        .transform(::setMeasurementTimestamp)
}

/**
 * Called once for each existing CarModel row, writing nowSeconds() converted to Long.
 */
private fun setMeasurementTimestamp(o: DynamicRealmObject) {
    o.setLong("lastMeasurementUpdatedTimestampS", nowSeconds().toLong())
}
