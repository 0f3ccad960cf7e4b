/*
 * Binds a byte array to parameter 0 and an optional id to parameter 1 of a prepared statement;
 * invoke only forwards to bindParams.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BindBytesAndOptionalId(
  private val bytes: ByteArray,
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    sqlStatement.bindBytes(0, bytes)
      // A null id skips the id adapter and binds null.
      sqlStatement.bindLong(1, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
