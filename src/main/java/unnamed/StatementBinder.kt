/*
 * Binds a byte array at index 0, then localId and remoteId at indexes 1 and 2, each encoded to a
 * Long by its adapter from queries.carModelAdapter.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class `StatementBinder`(
  private val `bytes`: ByteArray?,
  private val `localId`: Int?,
  private val `remoteId`: Int?,
  private val `queries`: CarModelQueries,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindBytes(0, bytes)
    // A null id skips encode and binds SQL NULL in its place.
    statement.bindLong(1, localId?.let { queries.carModelAdapter.localIdAdapter.encode(it) })
    statement.bindLong(2, remoteId?.let { queries.carModelAdapter.remoteIdAdapter.encode(it) })
  }
}
