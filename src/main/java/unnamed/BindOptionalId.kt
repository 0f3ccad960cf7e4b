package unnamed

internal class BindOptionalId(
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlStatement, Unit> {
  override operator fun invoke(p1: SqlStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlStatement) {
    // This is the single parameter, at index 0. A null optionalId skips idAdapter entirely.
    sqlStatement.bindLong(0, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
