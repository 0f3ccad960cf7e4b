/*
 * Adds a nullable integer carRemoteId field to MeasurementResultModel.
 */
package unnamed

import io.realm.RealmSchema

fun addMeasurementCarRemoteId(schema: RealmSchema) {
    schema.get("MeasurementResultModel")!!
        .addField("carRemoteId", Int::class.javaObjectType)
}
