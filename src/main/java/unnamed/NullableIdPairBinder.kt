package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlPreparedStatement as qo

internal class NullableIdPairBinder(
    private val carMassKg: Int?,
    private val remoteId: Int?,
    private val queries: MeasurementResultModelQueries,
) : (qo) -> Unit {
    // bind* binds a value at the given index; the adapter's encode converts it first.
    override fun invoke(statement: qo) {
        // Index 0 takes carMassKg and index 1 takes remoteId. Either one binds null when absent,
        // skipping its adapter.
        statement.bindLong(0, carMassKg?.let { queries.adapter.carMassKg.encode(it) })
        statement.bindLong(1, remoteId?.let { queries.adapter.remoteId.encode(it) })
    }
}
