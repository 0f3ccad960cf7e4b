package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class NamedIdBinder(
    private val name: String,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        // name is bound as is, with no adapter. Only remoteId is encoded, and only when present.
        statement.bindString(0, name)
        statement.bindLong(1, remoteId?.let { queries.adapter.remoteId.encode(it) })
    }
}
