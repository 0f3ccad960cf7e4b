/*
 * A Realm migration step that adds a boolean openingAnimation field to SettingsModel and then sets
 * it to true on every existing row through transform.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.RealmSchema

class SettingsOpeningAnimationMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("SettingsModel")!!
                    .addField("openingAnimation", Boolean::class.java)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setBoolean("openingAnimation", true)
        }
    }
}
