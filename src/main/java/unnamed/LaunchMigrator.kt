package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.reactivex.rxjava3.core.Observable as cfc

object LaunchMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, launchStoreFacade: ClientModelRx): cfc<Unit> {
        // Only the first row's count is migrated; without a row Observable.just(Unit) is returned.
        val launch = realm.where("LaunchModel").findFirst()
        return if (launch != null) {
            launchStoreFacade.saveModel(LaunchModel(
                        count = launch.getInt("count")
                    )
            )
        } else {
            Observable.just(Unit)
        }
    }
}
