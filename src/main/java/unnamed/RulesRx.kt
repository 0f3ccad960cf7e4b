package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * Uploads a list of ValidationRulesModel through RemoteUserApi.uploadItems and exposes the result
 * as an Observable of Unit.
 */
class RulesRx(private val core: RemoteUserApi) {
    fun saveRules(clientRulesModels: List<ValidationRulesModel>): cfc<Unit> = core.uploadItems(clientRulesModels).toObservable()
}
