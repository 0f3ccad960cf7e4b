/*
 * Deletes the LaunchModel class and its data from the Realm schema.
 */
package unnamed

import io.realm.RealmSchema

fun removeLaunchModel(schema: RealmSchema) {
    schema.remove("LaunchModel")
}
