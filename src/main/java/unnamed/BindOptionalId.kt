/*
 * Binds a single optional id to parameter 0 of a statement; invoke delegates to bindParams.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BindOptionalId(
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    // Null stays null; otherwise the id is encoded and widened to Long.
    sqlStatement.bindLong(0, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
