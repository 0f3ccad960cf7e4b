package unnamed

internal class IdPairBinderAlt(
    private val normalization: Int?,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        // normalization fills index 0 and remoteId fills index 1. A null value binds null and
        // bypasses its adapter.
        statement.a(0, normalization?.let { queries.adapter.normalization.b(it) })
        statement.a(1, remoteId?.let { queries.adapter.remoteId.b(it) })
    }
}
