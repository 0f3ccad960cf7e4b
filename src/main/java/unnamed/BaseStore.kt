package unnamed

interface BaseStore<T, S : DatabaseTransactions> {

    fun performAsync(callback: () -> Unit, markManually: Boolean, delegate: (S) -> Unit)

    /**
     * Both defaults throw, so any store that calls them must override them.
     */
    fun getInternal(): T {
        throw UnsupportedOperationException("BaseStore::getInternal:WTF?!")
    }

    fun setModificationsMadeManually() {
        throw UnsupportedOperationException("BaseStore::setModificationsMadeManually:WTF?!")
    }
}
