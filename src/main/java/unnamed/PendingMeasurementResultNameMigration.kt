/*
 * A Realm migration step that drops the name field from PendingMeasurementResultModel and then
 * deletes every existing row of that class through transform.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.RealmSchema

object PendingMeasurementResultNameMigration {
    @JvmStatic
    fun migrate(schema: RealmSchema) {
        schema.get("PendingMeasurementResultModel")!!
            .removeField("name")
            .transform { setDefaults(it) }
    }

    private fun setDefaults(obj: DynamicRealmObject) {
        obj.deleteFromRealm()
    }
}
