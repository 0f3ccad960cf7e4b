/*
 * Extends the SQLDelight Android driver callback so that every opened database enforces foreign
 * keys and each schema upgrade is logged before it migrates.
 */
package unnamed

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welvevia.dynoroad.core.utils.Logger

// Enables foreign key constraints on open and logs schema upgrades.
public class DatabaseCallback internal constructor(
  private val logger: Logger,
  source: SqlSchema<QueryResult.Value<Unit>>,
  vararg args: AfterVersion
) : AndroidSqliteDriver.Callback(source, *(args as Array<AfterVersion>)) {
  /**
   * Runs on each open, so the constraints apply every time.
   */
  public override fun onOpen(db: SupportSQLiteDatabase) {
    db.setForeignKeyConstraintsEnabled(true)
  }

  override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
    logger.logInfo("Core","Db::Di::KodeinBindings::DatabaseCallbacks:onUpgrade(_,$oldVersion,$newVersion)")
    // Logging comes first, so the versions are recorded even if the migration throws; an upgrade
    // from 3 to 5 logs (_,3,5).
    super.onUpgrade(db, oldVersion, newVersion)
  }
}
