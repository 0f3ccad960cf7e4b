/*
 * Declares suspend operations to release, test and update a stored T.
 */
package unnamed

interface DataStore<T> {

    suspend fun release()

    suspend fun shouldUpdate(value: T): Boolean

    suspend fun update(value: T): T
}
