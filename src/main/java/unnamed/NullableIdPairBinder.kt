package unnamed

internal class NullableIdPairBinder(
    private val carMassKg: Int?,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        // Index 0 takes carMassKg and index 1 takes remoteId. Either one binds null when absent,
        // skipping its adapter.
        statement.a(0, carMassKg?.let { queries.adapter.carMassKg.b(it) })
        statement.a(1, remoteId?.let { queries.adapter.remoteId.b(it) })
    }
}
