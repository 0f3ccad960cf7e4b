/*
 * Binds four statement parameters: two optional string lists encoded to strings by their adapters,
 * a required CRC string, and an optional remoteId encoded to Long.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class TagListBinder(
    private val rawDataChunksCrc: List<String>?,
    private val rawDataChunksData: List<String>?,
    private val rawDataCrc: String,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        // A null list binds SQL NULL without calling encode.
        statement.bindString(0, rawDataChunksCrc?.let { queries.adapter.rawDataChunksCrc.encode(it) })
        statement.bindString(1, rawDataChunksData?.let { queries.adapter.rawDataChunksData.encode(it) })
        statement.bindString(2, rawDataCrc)
        statement.bindLong(3, remoteId?.let { queries.adapter.remoteId.encode(it) })
    }
}
