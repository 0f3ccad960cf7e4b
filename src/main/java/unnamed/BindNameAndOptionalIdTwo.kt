package unnamed

internal class BindNameAndOptionalIdTwo(
  private val name: String,
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlStatement, Unit> {
  override operator fun invoke(p1: SqlStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlStatement) {
    sqlStatement.bindString(0, name)
      // When optionalId is null, idAdapter is skipped and null is passed to bindLong at index 1.
      sqlStatement.bindLong(1, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
