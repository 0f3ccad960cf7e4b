/*
 * Adds an optional string vin field to the CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelVin(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("vin", String::class.java)
}
