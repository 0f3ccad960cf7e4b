package unnamed

import unnamed.TokenStore.TokenListener
import unnamed.TokenStoreFacade.AvailabilityListener

// Forwards token store availability events to a facade listener
internal class ListenerAdapter(private val listener: AvailabilityListener) : TokenListener {
    /**
     * A newly available token is reported to the listener as a username change.
     */
    override fun onTokenAvailable(username: String) {
        listener.onUsernameChanged(username)
    }

    /**
     * A token that went missing is reported as all tokens cleared.
     */
    override fun onTokenAvailabilityChangedToMissing() {
        listener.onTokensCleared()
    }
}
