package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

/**
 * Builds ClientSettingsStore. All four lookups finish before construction, so a missing binding
 * throws first.
 */
private object SpeedServiceBindingFactory : (Binder) -> ClientSettingsStore {
    override fun invoke(binder: Binder): ClientSettingsStore =
        createSpeedService(binder)

    private fun createSpeedService(binder: Binder): ClientSettingsStore {
        // Throws ClassCastException unless the Binder is also a DiBindingScope.
        val scope = binder as DiBindingScope
        val databaseType = generic<AppDatabase>()

        val preconditionsType = generic<Preconditions>()

        val schedulersType = generic<AppSchedulers>()

        val speedUnitsTranslatorType = generic<SpeedUnitsTranslator>()

        val database: AppDatabase = scope.binder.instance(databaseType, null)
        val preconditions: Preconditions = scope.binder.instance(preconditionsType, null)
        val schedulers: AppSchedulers = scope.binder.instance(schedulersType, null)
        val speedUnitsTranslator: SpeedUnitsTranslator =
            scope.binder.instance(speedUnitsTranslatorType, null)
        // Arguments are positional, and the translator comes last.
        return ClientSettingsStore(database, preconditions, schedulers, speedUnitsTranslator)
    }
}
