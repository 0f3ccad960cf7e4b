/*
 * Binds a boolean to parameter 0 and an integer, encoded by the sync-status adapter, to parameter
 * 1; invoke delegates to bindParams.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BindFlagAndCount(
  private val flag: Boolean,
  private val carModelQueries: CarModelQueries,
  private val count: Int
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    sqlStatement.bindBoolean(0, flag)
      // count is non-null, so it always goes through the adapter.
      sqlStatement.bindLong(1, carModelQueries.carModelAdapter.syncStatusAdapter.encode(count).toLong())
      return
  }
}
