package unnamed

internal class TagListBinder(
    private val rawDataChunksCrc: List<String>?,
    private val rawDataChunksData: List<String>?,
    private val rawDataCrc: String,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // a binds a value at the given index; the adapter's b encodes it first.
    override fun invoke(statement: qo) {
        // Four slots, 0 to 3, are bound in declared order. The two lists are encoded only when
        // present. rawDataCrc is non-null and bound without an adapter.
        statement.a(0, rawDataChunksCrc?.let { queries.adapter.rawDataChunksCrc.b(it) })
        statement.a(1, rawDataChunksData?.let { queries.adapter.rawDataChunksData.b(it) })
        statement.a(2, rawDataCrc)
        statement.a(3, remoteId?.let { queries.adapter.remoteId.b(it) })
    }
}
