package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class IdPairBinder(
    private val firstId: Int?,
    private val secondId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        // Both slots encode through the carId adapter. A null id binds null without calling it.
        statement.bindLong(0, firstId?.let { queries.adapter.carId.encode(it) })
        statement.bindLong(1, secondId?.let { queries.adapter.carId.encode(it) })
    }
}
