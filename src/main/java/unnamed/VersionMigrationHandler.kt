/*
 * Applies one version's pair of steps, comparing that version against the stored current version
 * and logging each phase through the migration's logger. The pair holds a synchronous schema step
 * and an Observable-producing export step.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

internal class VersionMigrationHandler(
    private val currentVersion: Long,
    private val migration: RealmStoreMigration
) : Function2<Long, Pair<Function0<Unit>, Function0<Observable<Unit>>>, Unit> {

    override fun invoke(version: Long, migrationSteps: Pair<Function0<Unit>, Function0<Observable<Unit>>>) {
        migrateVersion(version, migrationSteps)
    }

    // For a version above the current one: run the export step first, then the schema step
    fun migrateVersion(version: Long, migrationSteps: Pair<Function0<Unit>, Function0<Observable<Unit>>>) {

        val (migrate, export) = migrationSteps

        // Example: with currentVersion 5, version 5 does nothing, while version 6 runs both steps.
        if (currentVersion < version) {

            migration.logger.logInfo("StoreMigration", "performExportForVersion$version")

            // blockingSubscribe holds the calling thread until the export Observable terminates,
            // so migrate never starts while the export is pending.
            export()
                .subscribeOn(migration.uiScheduler)
                .observeOn(migration.uiScheduler)
                .blockingSubscribe()

            migration.logger.logInfo("StoreMigration", "performMigrationToVersion$version")

            migrate()
        }
    }
}
