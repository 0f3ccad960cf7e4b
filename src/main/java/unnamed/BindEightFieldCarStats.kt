/*
 * Supplies a binder for a statement with eight parameters at indices 0 to 7. invoke forwards the
 * statement to bindParams, which fills the parameters in constructor order.
 */
package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds eight optional values to a statement, encoding each through its column adapter.
 */
internal class BindEightFieldCarStats(
  private val engineId: Int?,
  private val measurement: Float?,
  private val fuelId: Int?,
  private val brandId: Int?,
  private val bodyId: Int?,
  private val torque: Float?,
  private val wheelId: Int?,
  private val id: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    // A null value bypasses its adapter and is bound as null, so all eight indices are bound on
    // each call whether or not the value is present.
    sqlStatement.bindLong(0, engineId?.let { carModelQueries.carModelAdapter.engineIdAdapter.encode(it).toLong() })
      // Float fields use bindDouble after widening the encoded value to Double, and integer fields
      // use bindLong.
      sqlStatement.bindDouble(1, measurement?.let { carModelQueries.carModelAdapter.measurementAdapter.encode(it).toDouble() })
      sqlStatement.bindLong(2, fuelId?.let { carModelQueries.carModelAdapter.fuelIdAdapter.encode(it).toLong() })
      sqlStatement.bindLong(3, brandId?.let { carModelQueries.carModelAdapter.brandIdAdapter.encode(it).toLong() })
      sqlStatement.bindLong(4, bodyId?.let { carModelQueries.carModelAdapter.bodyIdAdapter.encode(it).toLong() })
      sqlStatement.bindDouble(5, torque?.let { carModelQueries.carModelAdapter.torqueAdapter.encode(it).toDouble() })
      sqlStatement.bindLong(6, wheelId?.let { carModelQueries.carModelAdapter.wheelIdAdapter.encode(it).toLong() })
      sqlStatement.bindLong(7, id?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
