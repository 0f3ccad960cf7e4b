/*
 * Adds a nullable float wheelDiameterM field to the CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelWheelDiameter(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("wheelDiameterM", Float::class.javaObjectType)
}
