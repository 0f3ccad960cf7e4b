package unnamed

/**
 * Handler that produces replacement data for a [DataStoreException].
 */
interface CorruptionHandler<T> {

    /**
     * Gives the consumer a chance to resolve the [exception].
     *
     * @param exception that caused the handler to be called.
     * @return the replacement data for [exception].
     */
    suspend fun handleCorruption(exception: DataStoreException): T
}
