package unnamed

internal class NamedIdBinder(
    private val name: String,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        // name is bound as is, with no adapter. Only remoteId is encoded, and only when present.
        statement.a(0, name)
        statement.a(1, remoteId?.let { queries.adapter.remoteId.b(it) })
    }
}
