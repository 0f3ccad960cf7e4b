/*
 * Copies all HwModel records from a dynamic Realm into HwStoreFacade in one saveHwModels call;
 * with no records, an empty list is saved.
 */
package unnamed

import io.reactivex.Observable
import io.realm.DynamicRealm

internal fun syncHwModels(realm: DynamicRealm, hwStoreFacade: HwStoreFacade): Observable<Unit> =
    realm.where("HwModel")
        .findAll()
        .map { o ->
            HwModel(
                o.getString("name"),
                o.getLong("priority"),
                o.getString("address"),
                o.getString("serialNumber")
            )
        }
        .let { hwStoreFacade.saveHwModels(it) }
