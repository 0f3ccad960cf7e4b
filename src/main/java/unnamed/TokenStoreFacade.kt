/*
 * Describes token access as Reaktive Observables plus listener registration; an
 * AvailabilityListener is told the username when a token becomes available and is told when tokens
 * go missing, as ListenerAdapter maps them.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.Optional

interface TokenStoreFacade {
    interface AvailabilityListener {
        fun onUsernameChanged(username: String)

        fun onTokensCleared()
    }

    fun clearTokens(): Observable<Unit>

    fun loginWithCredentials(
        username: String,
        password: String,
        token: String
    ): Observable<Unit>

    fun requestToken(clientModel: TokenModel): Observable<Unit>

    fun addAvailabilityChangedListener(listener: AvailabilityListener)

    fun getClientModels(): Observable<Optional<TokenModel>>

    fun removeAvailabilityChangedListener(listener: AvailabilityListener)
}
