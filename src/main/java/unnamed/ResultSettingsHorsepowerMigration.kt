/*
 * A Realm migration step that adds a required Integer horsepowerNormUnits field to
 * ResultSettingsModel and then uses transform to set it to 1 on every existing row.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

class ResultSettingsHorsepowerMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("ResultSettingsModel")!!
                    .addField("horsepowerNormUnits", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                    .transform { setDefaults(it) }
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setInt("horsepowerNormUnits", 1)
        }
    }
}
