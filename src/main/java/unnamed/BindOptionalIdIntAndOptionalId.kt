/*
 * Binds three parameters: an optional id at 0, a required integer encoded by the sync-status
 * adapter at 1, and a second optional id at 2. invoke delegates to bindParams.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BindOptionalIdIntAndOptionalId(
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries,
  private val syncStatus: Int,
  private val otherOptionalId: Int?
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    sqlStatement.bindLong(0, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      sqlStatement.bindLong(1, carModelQueries.carModelAdapter.syncStatusAdapter.encode(syncStatus).toLong())
      // Uses gearIdAdapter rather than idAdapter; a null value binds null.
      sqlStatement.bindLong(2, otherOptionalId?.let { carModelQueries.carModelAdapter.gearIdAdapter.encode(it).toLong() })
      return
  }
}
