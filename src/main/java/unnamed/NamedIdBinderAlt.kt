package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class NamedIdBinderAlt(
    private val name: String,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        // name goes in raw at index 0. remoteId is encoded at index 1 unless null.
        statement.bindString(0, name)
        statement.bindLong(1, remoteId?.let { queries.adapter.remoteId.encode(it) })
    }
}
