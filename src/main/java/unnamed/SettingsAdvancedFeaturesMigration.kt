/*
 * A Realm migration step that adds a required boolean advancedFeaturesEnabled field to
 * SettingsModel and then explicitly sets it to false on every existing row through transform.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class SettingsAdvancedFeaturesMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("SettingsModel")!!
                    .addField("advancedFeaturesEnabled", Boolean::class.java, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setBoolean("advancedFeaturesEnabled", false)
        }
    }
}
