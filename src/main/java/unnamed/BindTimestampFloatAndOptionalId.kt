package unnamed

internal class BindTimestampFloatAndOptionalId(
  private val timestamp: Long,
  private val measurement: Float?,
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlStatement, Unit> {
  override operator fun invoke(p1: SqlStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlStatement) {
    sqlStatement.bindLong(0, timestamp)
      // The Float goes through powerAdapter, then widens to Double for bindDouble. A null
      // measurement skips encoding entirely.
      sqlStatement.bindDouble(1, measurement?.let { carModelQueries.carModelAdapter.powerAdapter.encode(it).toDouble() })
      sqlStatement.bindLong(2, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
