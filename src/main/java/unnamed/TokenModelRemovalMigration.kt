/*
 * A Realm migration step that deletes the TokenModel class from the schema.
 */
package unnamed

import io.realm.RealmSchema

class TokenModelRemovalMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.remove("TokenModel")
        }
    }
}
