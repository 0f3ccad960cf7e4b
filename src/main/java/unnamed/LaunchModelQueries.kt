/*
 * Keeps the launch counter in the launchModel table. The injected adapter converts between the Int
 * used in code and the Long stored in the column. Each write notifies "launchModel" listeners, so
 * selectCount re-runs.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class LaunchModelQueries(
  driver: SqlDriver,
  private val launchModelAdapter: LaunchModel.CountAdapter,
) : TransacterImpl(driver) {
  public fun selectCount(): Query<Int> = Query(1069223630, arrayOf("launchModel"), driver, "LaunchModel.sq", "select", """
      |SELECT
      |    count
      |FROM launchModel
      |LIMIT 1
      """.trimMargin()) { cursor ->
    launchModelAdapter.countAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Adds a row with count 0. There is no conflict clause, so calling it again adds another row.
   */
  public fun insertDefault() {
    driver.execute(791452811, """
        |INSERT INTO launchModel (
        |    count)
        |VALUES (0)
        """.trimMargin(), 0)
    notifyQueries(791452811) { emit ->
      emit("launchModel")
    }
  }

  /**
   * There is no WHERE clause, so every row gets the new count. On an empty table nothing is
   * written.
   */
  public fun updateCount(count: Int) {
    driver.execute(1136399003, """
        |UPDATE launchModel
        |SET count = ?
        """.trimMargin(), 1) {
          bindLong(0, launchModelAdapter.countAdapter.encode(count))
        }
    notifyQueries(1136399003) { emit ->
      emit("launchModel")
    }
  }
}
