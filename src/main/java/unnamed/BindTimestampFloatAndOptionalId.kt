/*
 * Binds a timestamp as-is to parameter 0, an optional float to 1 and an optional id to 2; invoke
 * delegates to bindParams.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BindTimestampFloatAndOptionalId(
  private val timestamp: Long,
  private val measurement: Float?,
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    sqlStatement.bindLong(0, timestamp)
      // The float is encoded by powerAdapter and widened to Double; null binds null.
      sqlStatement.bindDouble(1, measurement?.let { carModelQueries.carModelAdapter.powerAdapter.encode(it).toDouble() })
      sqlStatement.bindLong(2, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
