package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

/**
 * Builds MeasurementResultStore from seven bindings. Every lookup completes before construction,
 * so any missing binding throws before a store exists.
 */
private object MeasurementServiceBindingFactory : (Binder) -> MeasurementResultStore {
    override fun invoke(binder: Binder): MeasurementResultStore =
        createMeasurementService(binder)

    private fun createMeasurementService(binder: Binder): MeasurementResultStore {
        // Throws ClassCastException unless the Binder is also a DiBindingScope.
        val scope = binder as DiBindingScope
        val databaseType = generic<AppDatabase>()

        val gearMapperType = generic<GearMapper>()

        val loggerType = generic<Logger>()

        val translatorType = generic<NormalizationTranslator>()

        val optionalFactoryType = generic<OptionalFactory>()

        val preconditionsType = generic<Preconditions>()

        val schedulersType = generic<AppSchedulers>()

        val database: AppDatabase = scope.binder.instance(databaseType, null)
        val gearMapper: GearMapper = scope.binder.instance(gearMapperType, null)
        val logger: Logger = scope.binder.instance(loggerType, null)
        val translator: NormalizationTranslator = scope.binder.instance(translatorType, null)
        val optionalFactory: OptionalFactory = scope.binder.instance(optionalFactoryType, null)
        val preconditions: Preconditions = scope.binder.instance(preconditionsType, null)
        val schedulers: AppSchedulers = scope.binder.instance(schedulersType, null)

        // Arguments are positional and must match the constructor: database, gear mapper, logger,
        // translator, optional factory, preconditions, schedulers.
        return MeasurementResultStore(
            database,
            gearMapper,
            logger,
            translator,
            optionalFactory,
            preconditions,
            schedulers
        )
    }
}
