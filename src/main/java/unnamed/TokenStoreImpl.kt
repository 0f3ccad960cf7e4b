/*
 * Stores a single token row through SQLDelight queries. Each database step runs on the db
 * scheduler, and results, callbacks and listener notifications go back to the ui scheduler. Saving
 * first clears the row and then inserts from clear's callback, so listeners hear about both the
 * removal and the new token.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions

class TokenStoreImpl(private val database: AppDatabase,
                              private val logger: Logger,
                              preconditions: Preconditions,
                              private val schedulers: AppSchedulers) : TokenStore(preconditions) {
    companion object {
        private const val TAG = "TokenStoreImpl"
    }

    override fun saveToken(clientModel: TokenModel, callback: () -> Unit) {
        super.saveToken(clientModel, callback)
        // The model's api field is what gets stored as the token.
        saveCredentials(clientModel.username, clientModel.password, clientModel.api, callback)
    }

    override fun saveCredentials(username: String, password: String, token: String, callback: () -> Unit) {
        super.saveCredentials(username, password, token, callback)
        clear {
            schedulers.db.schedule {
                readToken().insertTokenModel(token, password, username)

                // dispatchListeners posts again, so with an in-order ui scheduler the callback
                // runs before listeners are told.
                schedulers.ui.schedule {
                    dispatchListeners { listener ->
                        listener.onTokenAvailable(username)
                    }
                }

                schedulers.ui.schedule {
                    callback()
                }
            }
        }
    }

    override fun clear(callback: () -> Unit) {
        super.clear(callback)
        schedulers.db.schedule {
            readToken().deleteTokenModel()

            schedulers.ui.schedule {
                callback()
            }

            schedulers.ui.schedule {
                dispatchListeners { listener ->
                    listener.onTokenAvailabilityChangedToMissing()
                }
            }
        }
    }

    override fun getToken(callback: (TokenModel?) -> Unit) {
        super.getToken(callback)
        schedulers.db.schedule {
            // Null when the table is empty; SQLDelight throws if more than one row comes back.
            val model = readToken().getTokenModel().executeAsOneOrNull()
            schedulers.ui.schedule {
                if (model != null) {
                    logger.logInfo(TAG, "get(_): found token for username:${model.username}")
                }
                callback(model)
            }
        }
    }

    /**
     * One query handle serves the reads, inserts and deletes.
     */
    private fun readToken() = database.tokenModelQueries

    /**
     * Each listener gets its own ui task, one hop later than the caller.
     */
    private fun dispatchListeners(callback: (TokenStore.TokenListener) -> Unit) {
        listeners.forEach { listener ->
            schedulers.ui.schedule {
                callback(listener)
            }
        }
    }
}
