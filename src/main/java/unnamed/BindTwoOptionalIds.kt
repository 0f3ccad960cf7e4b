package unnamed

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds two optional ids to a statement; a null id is bound as null.
 */
internal class BindTwoOptionalIds(
  private val modelId: Int?,
  private val optionalId: Int?,
  private val carModelQueries: CarModelQueries
) : LambdaBase(1), Function1<SqlPreparedStatement, Unit> {
  override operator fun invoke(p1: SqlPreparedStatement) {
    bindParams(p1)
    return
  }

  fun bindParams(sqlStatement: SqlPreparedStatement) {
    // modelId goes through modelIdAdapter and optionalId through idAdapter, so swapping the two
    // values changes how each is encoded.
    sqlStatement.bindLong(0, modelId?.let { carModelQueries.carModelAdapter.modelIdAdapter.encode(it).toLong() })
      sqlStatement.bindLong(1, optionalId?.let { carModelQueries.carModelAdapter.idAdapter.encode(it).toLong() })
      return
  }
}
