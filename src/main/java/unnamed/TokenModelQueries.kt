/*
 * Keeps credential rows in the tokenModel table. insertTokenModel writes api, password and
 * username, selectTokenModel reads the first row through LIMIT 1, and deleteTokenModel empties the
 * table. Insert never replaces a row, so calling delete before insert keeps a single row. Each
 * write notifies the "tokenModel" key so that live queries re-run.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class TokenModelQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * All three columns are read as strings by index, with no adapters. A NULL value throws because
   * of the !!.
   */
  public fun <T : Any> selectTokenModel(mapper: (
    api: String,
    password: String,
    username: String,
  ) -> T): Query<T> = Query(1164507692, arrayOf("tokenModel"), driver, "TokenModel.sq",
      "select", """
  |SELECT
  |    api,
  |    password,
  |    username
  |FROM tokenModel
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun getTokenModel(): Query<TokenModel> = selectTokenModel { api, password, username ->
    TokenModel(
      api,
      password,
      username
    )
  }

  /**
   * With no WHERE clause, this removes every row. The 0 means no parameters are bound.
   */
  public fun deleteTokenModel() {
    driver.execute(735070939, """DELETE FROM tokenModel""", 0)
    notifyQueries(735070939) { emit ->
      emit("tokenModel")
    }
  }

  public fun insertTokenModel(
    api: String,
    password: String,
    username: String,
  ) {
    driver.execute(886736873, """
    |INSERT INTO tokenModel(
    |    api,
    |    password,
    |    username
    |)
    |VALUES(?, ?, ?)
    """.trimMargin(), 3) {
      bindString(0, api)
      bindString(1, password)
      bindString(2, username)
    }
    notifyQueries(886736873) { emit ->
      emit("tokenModel")
    }
  }
}
