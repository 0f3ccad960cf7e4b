/*
 * Adds an optional string registrationNumber field to the CarModel class.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelRegistrationNumber(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("registrationNumber", String::class.java)
}
