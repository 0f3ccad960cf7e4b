package unnamed

import app.cash.sqldelight.db.AfterVersion

/**
 * Data migrations run by the driver callback after the schema steps of their version.
 */
fun coreDatabaseMigrations(): Array<AfterVersion> = TemperatureUnitMigrations.migrations
