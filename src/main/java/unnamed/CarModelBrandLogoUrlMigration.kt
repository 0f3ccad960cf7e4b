/*
 * A Realm migration step that drops the brandLogoUrl field from CarModel and then calls
 * clearSession with the settings store, token store and UI scheduler passed in.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler
import io.realm.RealmSchema
import io.reactivex.rxjava3.core.Scheduler as cfh

class CarModelBrandLogoUrlMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema, settingsStoreFacade: SettingsStoreFacade2, tokenStoreFacade: TokenStoreRx, uiScheduler: cfh) {
            schema.get("CarModel")!!
                    .removeField("brandLogoUrl")

            clearSession(settingsStoreFacade, tokenStoreFacade, uiScheduler)
        }
    }
}
