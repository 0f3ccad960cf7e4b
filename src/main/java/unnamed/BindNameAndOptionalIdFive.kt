/*
 * Binds a string to parameter 0 and an optional id to parameter 1; invoke simply forwards to
 * bindParams.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BindNameAndOptionalIdFive(
  private val name: String,
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    sqlStatement.bindString(0, name)
      // When optionalId is null the adapter is skipped and null is bound.
      sqlStatement.bindLong(1, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
