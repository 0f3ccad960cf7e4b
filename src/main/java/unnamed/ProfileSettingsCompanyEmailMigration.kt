/*
 * A Realm migration step that moves ProfileSettingsModel's eMail into a new nullable String field,
 * companyEMail. Each row's value is copied across before eMail is removed, so no address is lost.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.RealmSchema

class ProfileSettingsCompanyEmailMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("ProfileSettingsModel")!!
                    .addField("companyEMail", String::class.javaObjectType)
                    .transform { setDefaults(it) }
                    .removeField("eMail")
        }

        private fun setDefaults(obj: DynamicRealmObject) {
            obj.setString("companyEMail", obj.getString("eMail"))
        }
    }
}
