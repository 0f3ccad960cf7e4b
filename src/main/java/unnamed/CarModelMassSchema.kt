/*
 * Adds a nullable integer massKg field to the existing CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelMass(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("massKg", Int::class.javaObjectType)
}
