package unnamed

import io.realm.RealmSchema

class CarModelBrandLogoUrlMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema, settingsStoreFacade: SettingsStoreFacade, tokenStoreFacade: TokenStoreRx, uiScheduler: cfh) {
            schema.a("CarModel")!!
                    .a("brandLogoUrl")

            // clearSession is called after the CarModel change whenever this migration is applied.
            clearSession(settingsStoreFacade, tokenStoreFacade, uiScheduler)
        }
    }
}
