/*
 * Copies the first TokenModel record's api, password and username strings from a dynamic Realm
 * into the token store. When none exists, it emits one Unit.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal fun syncToken(realm: DynamicRealm, tokenStoreFacade: TokenStoreRx): Observable<Unit> {
    with(realm.where("TokenModel").findFirst()) {
        if (this != null) {
            return tokenStoreFacade.saveToken(
                TokenModel(
                    getString("api"),
                    getString("password"),
                    getString("username")
                )
            )
        }
    }
    return Observable.just(Unit)
}
