package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class IdPairBinderAlt(
    private val normalization: Int?,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        // normalization fills index 0 and remoteId fills index 1. A null value binds null and
        // bypasses its adapter.
        statement.bindLong(0, normalization?.let { queries.adapter.normalization.encode(it) })
        statement.bindLong(1, remoteId?.let { queries.adapter.remoteId.encode(it) })
    }
}
