/*
 * Contract for stores backed by a SQLDelight Transacter. getInternal and
 * setModificationsMadeManually throw UnsupportedOperationException unless overridden.
 */
package unnamed

import app.cash.sqldelight.Transacter

interface BaseStore<T, S : Transacter> {

    fun performAsync(callback: () -> Unit, markManually: Boolean, delegate: (S) -> Unit)

    fun getInternal(): T {
        throw UnsupportedOperationException("BaseStore::getInternal:WTF?!")
    }

    fun setModificationsMadeManually() {
        throw UnsupportedOperationException("BaseStore::setModificationsMadeManually:WTF?!")
    }
}
