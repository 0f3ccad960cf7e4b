package unnamed

internal class NamedIdBinderAlt(
    private val name: String,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        // name goes in raw at index 0. remoteId is encoded at index 1 unless null.
        statement.a(0, name)
        statement.a(1, remoteId?.let { queries.adapter.remoteId.b(it) })
    }
}
