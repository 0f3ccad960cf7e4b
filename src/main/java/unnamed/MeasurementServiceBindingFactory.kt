/*
 * Creates a MeasurementResultStore for a Kodein binding that receives a DirectDI. Seven type
 * tokens are built first; then each dependency is fetched untagged from the container in the order
 * written and passed to the constructor. Every lookup needs a matching binding, or resolution
 * stops with Kodein's not-found error before the store exists. MeasurementHolderBindingFactory
 * resolves a store of this type to build its repository.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object MeasurementServiceBindingFactory : (DirectDI) -> MeasurementResultStore {
    override fun invoke(binder: DirectDI): MeasurementResultStore =
        createMeasurementService(binder)

    private fun createMeasurementService(binder: DirectDI): MeasurementResultStore {
        val scope = binder as DirectDIAware
        // generic<T>() is reified, so each token keeps the full type, including any type
        // arguments, for the lookup.
        val databaseType = generic<AppDatabase>()

        val gearMapperType = generic<GearMapper>()

        val loggerType = generic<Logger>()

        val translatorType = generic<NormalizationTranslator>()

        val optionalFactoryType = generic<OptionalFactory>()

        val preconditionsType = generic<Preconditions>()

        val schedulersType = generic<AppSchedulers>()

        // A null tag matches only untagged bindings; a binding registered under a tag is not used
        // here.
        val database: AppDatabase = scope.directDI.Instance(databaseType, null)
        val gearMapper: GearMapper = scope.directDI.Instance(gearMapperType, null)
        val logger: Logger = scope.directDI.Instance(loggerType, null)
        val translator: NormalizationTranslator = scope.directDI.Instance(translatorType, null)
        val optionalFactory: OptionalFactory = scope.directDI.Instance(optionalFactoryType, null)
        val preconditions: Preconditions = scope.directDI.Instance(preconditionsType, null)
        val schedulers: AppSchedulers = scope.directDI.Instance(schedulersType, null)

        // Arguments are passed positionally, so their order here must match the constructor's
        // parameter order.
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
