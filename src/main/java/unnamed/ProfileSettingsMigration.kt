/*
 * A Realm migration step that adds nullable String fields eMail and name to ProfileSettingsModel.
 * It then calls clearSession with the given settings store, token store and UI scheduler.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler
import io.realm.RealmSchema
import io.reactivex.rxjava3.core.Scheduler as cfh

class ProfileSettingsMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema, settingsStoreFacade: SettingsStoreFacade2, tokenStoreFacade: TokenStoreRx, uiScheduler: cfh) {
            schema.get("ProfileSettingsModel")!!
                    .addField("eMail", String::class.java)
                    .addField("name", String::class.java)

            clearSession(settingsStoreFacade, tokenStoreFacade, uiScheduler)
        }
    }
}
