/*
 * Creates a ClientSettingsStore for a Kodein binding that receives a DirectDI, from four untagged
 * lookups: AppDatabase, Preconditions, AppSchedulers and SpeedUnitsTranslator. Tokens are built
 * first, then instances are fetched in that order and passed positionally to the constructor.
 * SpeedHolderBindingFactory resolves a ClientSettingsStore to build its facade.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object SpeedServiceBindingFactory : (DirectDI) -> ClientSettingsStore {
    override fun invoke(binder: DirectDI): ClientSettingsStore =
        createSpeedService(binder)

    private fun createSpeedService(binder: DirectDI): ClientSettingsStore {
        val scope = binder as DirectDIAware
        val databaseType = generic<AppDatabase>()

        val preconditionsType = generic<Preconditions>()

        val schedulersType = generic<AppSchedulers>()

        // The translator comes from the measurement helpers package and must be bound in the
        // container like the other three dependencies.
        val speedUnitsTranslatorType = generic<SpeedUnitsTranslator>()

        val database: AppDatabase = scope.directDI.Instance(databaseType, null)
        val preconditions: Preconditions = scope.directDI.Instance(preconditionsType, null)
        val schedulers: AppSchedulers = scope.directDI.Instance(schedulersType, null)
        val speedUnitsTranslator: SpeedUnitsTranslator =
            scope.directDI.Instance(speedUnitsTranslatorType, null)
        // The argument order here differs from the order of the tokens above, so it must follow
        // the constructor's parameters rather than the lookup sequence.
        return ClientSettingsStore(database, preconditions, schedulers, speedUnitsTranslator)
    }
}
