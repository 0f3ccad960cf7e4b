/*
 * Holds the stored login token. The read, save and clear methods here only assert the main thread,
 * and subclasses override them after calling super. addListener registers a TokenListener and at
 * once reports the current state to it through getToken. Generic performAsync is not supported and
 * ends in UnsupportedOperationException via changeModel.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions

abstract class TokenStore(private val preconditions: Preconditions) : SettingsStore<TokenModel, TokenModelQueries> {
    /**
     * Subclasses notify these listeners; duplicates are kept, and removal drops one occurrence.
     */
    protected val listeners: MutableList<TokenListener> = ArrayList()

    override fun performAsync(callback: () -> Unit, async: Boolean, delegate: (TokenModelQueries) -> Unit) {
        changeModel(callback, async, delegate)
    }

    override fun saveToken(clientModel: TokenModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun saveCredentials(username: String, password: String, token: String, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    override fun getToken(callback: (TokenModel?) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    override fun clear(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    fun addListener(listener: TokenListener) {
        listeners.add(listener)
        getToken { tokenModel ->
            if (tokenModel != null) {
                // The lookup is asynchronous, so a listener removed before it answers gets no
                // call.
                if (listeners.contains(listener)) {
                    listener.onTokenAvailable(tokenModel.username)
                }
            } else {
                if (listeners.contains(listener)) {
                    listener.onTokenAvailabilityChangedToMissing()
                }
            }
        }
    }

    fun removeListener(listener: TokenListener) {
        listeners -= listener
    }

    open fun changeModel(callback: () -> Unit, async: Boolean, delegate: (TokenModelQueries) -> Unit): Nothing {
        throw UnsupportedOperationException("TokenStore::changeModel: WTF?!")
    }

    interface TokenListener {
        fun onTokenAvailable(username: String)
        fun onTokenAvailabilityChangedToMissing()
    }
}
