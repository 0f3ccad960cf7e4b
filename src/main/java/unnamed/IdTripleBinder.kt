package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class IdTripleBinder(
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
    private val syncStatus: Int,
    private val localId: Int?,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        statement.bindLong(0, remoteId?.let { queries.adapter.remoteId.encode(it) })
        // syncStatus is non-null, so its adapter always runs. remoteId and localId bind null
        // unencoded when absent, and the bind order differs from the constructor order.
        statement.bindLong(1, queries.adapter.syncStatus.encode(syncStatus))
        statement.bindLong(2, localId?.let { queries.adapter.localId.encode(it) })
    }
}
