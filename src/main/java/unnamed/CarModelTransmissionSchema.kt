/*
 * Adds a nullable integer transmission field to the CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelTransmission(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("transmission", Int::class.javaObjectType)
}
