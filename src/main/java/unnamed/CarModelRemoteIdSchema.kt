/*
 * Adds a required primitive-int remoteId field to the CarModel class.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

fun addCarModelRemoteId(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("remoteId", Int::class.java, FieldAttribute.REQUIRED)
}
