/*
 * Deletes the CarModel class and its data from the Realm schema.
 */
package unnamed

import io.realm.RealmSchema

fun removeCarModel(schema: RealmSchema) {
    schema.remove("CarModel")
}
