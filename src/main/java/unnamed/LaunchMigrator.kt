package unnamed

import io.realm.DynamicRealm

object LaunchMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, launchStoreFacade: ClientModelRx): cfc<Unit> {
        // Only the first row's count is migrated; without a row cfc.b(Unit) is returned.
        val launch = realm.where("LaunchModel").findFirst()
        return if (launch != null) {
            launchStoreFacade.saveModel(LaunchModel(
                        count = launch.getInt("count")
                    )
            )
        } else {
            cfc.b(Unit)
        }
    }
}
