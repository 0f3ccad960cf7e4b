/*
 * Moves each MeasurementResultModel row's createdTimestampS value into a new required
 * updatedTimestampS field, then drops createdTimestampS.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

fun addMeasurementUpdatedTimestamp(schema: RealmSchema) {
    schema.get("MeasurementResultModel")!!
        .addField("updatedTimestampS", Long::class.javaObjectType, FieldAttribute.REQUIRED)
        .transform(::setUpdatedTimestamp)
        .removeField("createdTimestampS")
}

/**
 * This reads createdTimestampS, so transform must run before that field is removed.
 */
private fun setUpdatedTimestamp(o: DynamicRealmObject) {
    o.setLong("updatedTimestampS", o.getLong("createdTimestampS"))
}
