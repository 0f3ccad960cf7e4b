/*
 * Registers view models, presenters, sync watchers and one converter into a Kodein container
 * builder, each under the type its lambda returns. Each lambda fetches its dependencies from the
 * same container with instance() and passes them by position to a constructor. Resolution
 * therefore happens when a binding is first requested, not when bindAll runs. Singleton bindings
 * give every requester one shared object, while provider bindings build a new one per request.
 * Every type requested here must be bound in that container, or retrieval fails at that point.
 */
package unnamed
import unnamed.EditMeasurementProcedure as MeasurementController

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance

// Registers the view models, presenters and watchers; dependencies are resolved from the container in constructor order.
fun bindAll(builderDelegate: DI.Builder) {
    // The car-deletion and measurement-deletion flows that the view models below take.
    builderDelegate.bindSingleton<CarDeletionFlows> { RepositoryBinding(this) }
    // The explicit type argument registers the factory under MeasurementFlow, which is the type
    // CurvePainterViewModel requests. Both flow bindings receive the binding context itself (this)
    // rather than already resolved values.
    builderDelegate.bindSingleton<MeasurementFlow> { MeasurementFlowFactory(this) }
    // One CarSelectionViewModel is created lazily and then shared. The ten locals follow the
    // constructor's parameter order, so a reordering only fails to compile where the swapped types
    // differ.
    builderDelegate.bindSingleton {
        val abortHandler: AbortHandler = instance()
        val carDeletionFlows: CarDeletionFlows = instance()
        val carDataSource: CarDataSource = instance()
        val itemRepository: ItemRepository = instance()
        val measurementRepository: MeasurementRepository = instance()
        val optionalFactory: OptionalFactory = instance()
        val performanceRepository: PerformanceRepository = instance()
        val performanceStore: PerformanceStore = instance()
        val appSchedulers: AppSchedulers = instance()
        val tokenStoreFacade: TokenStoreFacade = instance()
        CarSelectionViewModel(abortHandler, carDeletionFlows, carDataSource, itemRepository, measurementRepository, optionalFactory, performanceRepository, performanceStore, appSchedulers, tokenStoreFacade)
    }

    // This is a provider binding, so each retrieval builds a new ChangeCarViewModel, and state
    // held by one instance is not seen by another.
    builderDelegate.bindProvider {
        val carDataSource: CarDataSource = instance()
        val carsApi: CarsRepository = instance()
        val optionalFactory: OptionalFactory = instance()
        val appSchedulers: AppSchedulers = instance()
        val settingsSource: SettingsSource = instance()
        val vehicleSelectionRepository: VehicleSelectionRepository = instance()
        // This is an untagged ValuePredicate<String>, a different binding from the two tagged
        // Float predicates requested further down.
        val stringPredicate: ValuePredicate<String> = instance()
        ChangeCarViewModel(carDataSource, carsApi, optionalFactory, appSchedulers, settingsSource, vehicleSelectionRepository, stringPredicate)
    }

    // This is also a provider, so every caller that retrieves a MeasurementProgressPresenter gets
    // its own instance.
    builderDelegate.bindProvider {
        val carDataSource: CarDataSource = instance()
        val carsApi: CarsRepository = instance()
        val measurementRepository: MeasurementRepository = instance()
        val measurementsApi: MeasurementsApi2 = instance()
        val optionalFactory: OptionalFactory = instance()
        val performanceStore: PerformanceStore = instance()
        val performancesApi: PerformancesApi2 = instance()
        MeasurementProgressPresenter(carDataSource, carsApi, measurementRepository, measurementsApi, optionalFactory, performanceStore, performancesApi)
    }

    // CarSyncStatus and the two watchers below are singletons, so every consumer observes the same
    // status and watcher objects.
    builderDelegate.bindSingleton {
        val carDataSource: CarDataSource = instance()
        val measurementRepository: MeasurementRepository = instance()
        val performanceStore: PerformanceStore = instance()
        val appSchedulers: AppSchedulers = instance()
        CarSyncStatus(carDataSource, measurementRepository, performanceStore, appSchedulers)
    }

    builderDelegate.bindSingleton {
        val measurementRepository: MeasurementRepository = instance()
        val appSchedulers: AppSchedulers = instance()
        MeasurementSyncWatcher(measurementRepository, appSchedulers)
    }

    builderDelegate.bindSingleton {
        val performanceStore: PerformanceStore = instance()
        val appSchedulers: AppSchedulers = instance()
        PerformanceSyncWatcher(performanceStore, appSchedulers)
    }

    builderDelegate.bindSingleton {
        // Both predicates have the type ValuePredicate<Float> and differ only by tag. The tags
        // decide which one fills the first constructor slot and which fills the eleventh, and the
        // compiler cannot catch a swap of the two.
        val pressurePredicate: ValuePredicate<Float> = instance("pressure")
        val executorProvider: ExecutorProvider = instance()
        val commandFactory: CommandFactory = instance()
        val itemRepository: ItemRepository = instance()
        val logger: Logger = instance()
        val measurementRepository: MeasurementRepository = instance()
        val measurementsApi: MeasurementsApi2 = instance()
        val normalizationTranslator: NormalizationTranslator = instance()
        val optionalFactory: OptionalFactory = instance()
        val rawDataConverter: RawDataConverter = instance()
        val temperaturePredicate: ValuePredicate<Float> = instance("temperature")
        // MeasurementController is the import alias for EditMeasurementProcedure, so this line
        // requests the EditMeasurementProcedure binding.
        val measurementController: MeasurementController = instance()
        MeasurementUpdateViewModel(pressurePredicate, executorProvider, commandFactory, itemRepository, logger, measurementRepository, measurementsApi, normalizationTranslator, optionalFactory, rawDataConverter, temperaturePredicate, measurementController)
    }

    builderDelegate.bindSingleton {
        val optionalFactory: OptionalFactory = instance()
        OptionalProgressViewModel(optionalFactory)
    }

    builderDelegate.bindSingleton {
        val carDataSource: CarDataSource = instance()
        val measurementFlow: MeasurementFlow = instance()
        val measurementRepository: MeasurementRepository = instance()
        // The local named settingsRepository holds a MeasurementSettingsStoreFacade, the same type
        // that PerformanceListViewModel receives below.
        val settingsRepository: MeasurementSettingsStoreFacade = instance()
        val optionalFactory: OptionalFactory = instance()
        val resultSettingsStoreFacade: ResultSettingsStoreFacade = instance()
        val appSchedulers: AppSchedulers = instance()
        CurvePainterViewModel(carDataSource, measurementFlow, measurementRepository, settingsRepository, optionalFactory, resultSettingsStoreFacade, appSchedulers)
    }

    builderDelegate.bindSingleton {
        val settingsRepository: MeasurementSettingsStoreFacade = instance()
        val optionalFactory: OptionalFactory = instance()
        val performanceResultRepository: PerformanceResultRepository = instance()
        val performanceItemFactory: PerformanceItemFactory = instance()
        val performanceStore: PerformanceStore = instance()
        val appSchedulers: AppSchedulers = instance()
        PerformanceListViewModel(settingsRepository, optionalFactory, performanceResultRepository, performanceItemFactory, performanceStore, appSchedulers)
    }

    // RawDataConverter is built with no arguments. This one shared instance is the converter that
    // MeasurementUpdateViewModel receives when it is resolved from this container.
    builderDelegate.bindSingleton {
        RawDataConverter()
    }
}
