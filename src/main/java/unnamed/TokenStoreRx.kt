/*
 * Adapts TokenStoreFacade to Observables, passing availability listeners straight through and
 * converting each token operation's result with toObservable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.rxjava3.core.Observable as cfc

class TokenStoreRx(private val core: TokenStoreFacade) {
    fun addListener(listener: TokenStoreFacade.AvailabilityListener) = core.addAvailabilityChangedListener(listener)
    fun removeListener(listener: TokenStoreFacade.AvailabilityListener) = core.removeAvailabilityChangedListener(listener)
    /**
     * saveToken hands the TokenModel to the facade's requestToken.
     */
    fun saveToken(clientTokenModel: TokenModel) = core.requestToken(clientTokenModel).toObservable()
    fun loadToken(): cfc<Optional<TokenModel>> = core.getClientModels().toObservable()
    /**
     * clearSession subscribes to this to wipe the stored tokens.
     */
    fun clearToken() = core.clearTokens().toObservable()
}
