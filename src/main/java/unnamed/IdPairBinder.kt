package unnamed

internal class IdPairBinder(
    private val firstId: Int?,
    private val secondId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        // Both slots encode through the carId adapter. A null id binds null without calling it.
        statement.a(0, firstId?.let { queries.adapter.carId.b(it) })
        statement.a(1, secondId?.let { queries.adapter.carId.b(it) })
    }
}
