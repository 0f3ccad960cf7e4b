package unnamed

internal class IdTripleBinder(
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
    private val syncStatus: Int,
    private val localId: Int?,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        statement.a(0, remoteId?.let { queries.adapter.remoteId.b(it) })
        // syncStatus is non-null, so its adapter always runs. remoteId and localId bind null
        // unencoded when absent, and the bind order differs from the constructor order.
        statement.a(1, queries.adapter.syncStatus.b(syncStatus))
        statement.a(2, localId?.let { queries.adapter.localId.b(it) })
    }
}
