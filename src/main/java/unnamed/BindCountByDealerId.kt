package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds the sync status of a [CarModelQueries.SelectSyncStatusQuery] to the single parameter
 * of its statement.
 */
internal class BindCountByDealerId(
  private val carModelQueries: CarModelQueries,
  private val selectSyncStatusQuery: CarModelQueries.SelectSyncStatusQuery<*>
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatementQuery: SqlPreparedStatement) {
    // The query's syncStatus is read each time bindParams runs, not when this binder is built.
    sqlStatementQuery.bindLong(0, carModelQueries.carModelAdapter.syncStatusAdapter.encode(selectSyncStatusQuery.syncStatus).toLong())
      return
  }
}
