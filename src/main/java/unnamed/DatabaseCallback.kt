package unnamed

import com.welvevia.dynoroad.core.utils.Logger

// Enables foreign key constraints on open and logs schema upgrades.
public class DatabaseCallback internal constructor(
  private val logger: Logger,
  source: qp<ql.b<Unit>>,
  args: Array<Any>
) : qt.a(source, *(args as Array<qk>)) {
  /**
   * SQLite leaves foreign key enforcement off per connection unless it is enabled.
   */
  public override fun c(db: ov) {
    db.setForeignKeyConstraintsEnabled(true)
  }

  /**
   * Logging first records the versions even if the superclass upgrade throws.
   */
  override fun a(db: ov, oldVersion: Int, newVersion: Int) {
    logger.logInfo("Core","Db::Di::KodeinBindings::DatabaseCallbacks:onUpgrade(_,$oldVersion,$newVersion)")
    super.a(db, oldVersion, newVersion)
  }
}
