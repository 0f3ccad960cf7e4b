/*
 * Replaces the primary-key id field of MeasurementResultModel with a required remoteId, then uses
 * transform to delete every existing row of that class.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

fun addMeasurementRemoteId(schema: RealmSchema) {
    schema.get("MeasurementResultModel")!!
        .run {
            removePrimaryKey()
                .removeField("id")
                .addField("remoteId", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                .transform(::removeObject)
        }
}

private fun removeObject(o: DynamicRealmObject) = o.deleteFromRealm()
