/*
 * Adds a nullable float gearRatio field to the existing CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelGearRatio(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("gearRatio", Float::class.javaObjectType)
}
