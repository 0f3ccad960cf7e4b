/*
 * A Realm migration step that deletes the HwModel class from the schema.
 */
package unnamed

import io.realm.RealmSchema

class HwModelRemovalMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.remove("HwModel")
        }
    }
}
