package unnamed

import io.realm.RealmSchema

class ProfileSettingsMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema, settingsStoreFacade: SettingsStoreFacade, tokenStoreFacade: TokenStoreRx, uiScheduler: cfh) {
            schema.a("ProfileSettingsModel")!!
                    .addField("eMail", String::class.java)
                    .addField("name", String::class.java)

            // clearSession is called right after the fields are added, every time this migration
            // runs.
            clearSession(settingsStoreFacade, tokenStoreFacade, uiScheduler)
        }
    }
}
