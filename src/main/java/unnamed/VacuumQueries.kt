/*
 * Runs SQLite VACUUM to rebuild the database file. It notifies no listeners, because no rows
 * change.
 */
package unnamed

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class VacuumQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun vacuum() {
    driver.execute(-1539910377, """VACUUM""", 0)
  }
}
