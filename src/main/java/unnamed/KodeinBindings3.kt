/*
 * Registers objects for the measurement, calibration and performance code into a Kodein DI
 * builder. It takes the app parameters and a builder and pulls an Android Context out of the
 * parameters. Most types are registered as synchronized singletons, RouteRecorder and
 * PerformanceSelectionViewModel as providers, and several under a generic supertype through
 * Bind(type).with. Each creator is a nested object whose invoke fetches its constructor arguments
 * from the container by type, with no tag, and then calls the constructor. Creators run only when
 * an instance is retrieved, so registration order does not need to follow dependency order. Every
 * requested type must be bound, untagged, in the same container.
 */
package unnamed
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

import android.content.Context
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.GeodeticUtils
import com.welvevia.dynoroad.core.utils.LocationSourceBase
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic
import org.kodein.di.DirectDI as eod
import org.kodein.di.DirectDIAware as eoe
import org.kodein.di.bindings.NoArgBindingDI as eov
import org.kodein.di.bindings.Provider as eoz
import org.kodein.di.bindings.Singleton as epg

/**
 * Dependency bindings for the measurement and performance components.
 */
object KodeinBindings3 {

    /**
     * JvmStatic lets Java callers invoke this directly on KodeinBindings3. It must run while the
     * builder is still being configured, before the DI is built. Two casts below throw
     * ClassCastException: one if parameters is not an AndroidAppParameters, the other if
     * builderDelegate is not a DI.BindBuilder.WithScope.
     */
    @JvmStatic
    fun registerBindings(parameters: AppParameters, builderDelegate: DI.Builder) {

        // The Context is read once here and captured by the AndroidStringProvider creator at the
        // end, so that singleton keeps it for as long as it lives.
        val androidContext: Context = (parameters as AndroidAppParameters).getContext()
        // The same builderDelegate is cast again to DI.BindBuilder<Any> further down, so the one object
        // must satisfy both casts. Because of erasure the <Any> argument is not checked at
        // runtime, so only the raw type is verified here.
        val scopedBuilder = builderDelegate as DI.BindBuilder.WithScope<Any>


        // Bind(tag, overrides, binding) with both nulls registers the binding untagged, with
        // default override handling, and keys it by the binding's created type, here
        // ConditionGate. For Singleton, the null is the reference maker, left at its default, and
        // true asks for synchronized creation, so concurrent first retrievals still build a single
        // instance.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, ConditionGate>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<ConditionGate>(),
                null,
                true,
                ConditionGateFactory
            )
        )


        // CalibrationMeasurementControllerFactory asks for this type too, so the controller
        // receives this same shared instance rather than a fresh one.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, CalibrationDataSupplierViewModel>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<CalibrationDataSupplierViewModel>(),
                null,
                true,
                CalibrationDataSupplierViewModelFactory
            )
        )


        // This binder's key is BasePerformanceModel<Float>, not FloatParameterSetter. A request
        // for FloatParameterSetter itself therefore finds no binding. generic keeps the type
        // argument, so this key stays distinct from BasePerformanceModel<Announceable.SpeedRange>
        // bound further down.
        val floatModelBinder = builderDelegate.Bind(
            generic<BasePerformanceModel<Float>>(),
            null,
            null
        )


        // with attaches the singleton to the pending supertype key. The instance handed out for
        // BasePerformanceModel<Float> is built by FloatParameterSetterFactory.
        floatModelBinder.with(
            epg<Any, FloatParameterSetter>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<FloatParameterSetter>(),
                null,
                true,
                FloatParameterSetterFactory
            )
        )


        // DistanceTracker is bound under its own type, so consumers must request DistanceTracker
        // exactly.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, DistanceTracker>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<DistanceTracker>(),
                null,
                true,
                DistanceTrackerFactory
            )
        )


        // Like the model binders, the interval-measurer key includes its type argument.
        // AbstractIntervalMeasurer<Float> and AbstractIntervalMeasurer<Announceable.SpeedRange>
        // resolve to different singletons.
        val floatMeasurerBinder = builderDelegate.Bind(
            generic<AbstractIntervalMeasurer<Float>>(),
            null,
            null
        )


        floatMeasurerBinder.with(
            epg<Any, TargetIntervalTracker>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<TargetIntervalTracker>(),
                null,
                true,
                TargetIntervalTrackerFactory
            )
        )


        // The SpeedRange variant of the measurer key maps to SpeedIntervalMeasurer, which is
        // reachable only through this supertype.
        val rangeMeasurerBinder = builderDelegate.Bind(
            generic<AbstractIntervalMeasurer<Announceable.SpeedRange>>(),
            null,
            null
        )


        rangeMeasurerBinder.with(
            epg<Any, SpeedIntervalMeasurer>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<SpeedIntervalMeasurer>(),
                null,
                true,
                SpeedIntervalMeasurerFactory
            )
        )


        // This controller depends on two other singletons from this method, and one of them,
        // MeasureStateUseCase, is registered later. That is harmless because nothing is resolved
        // until the controller is first retrieved.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, CalibrationMeasurementController>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<CalibrationMeasurementController>(),
                null,
                true,
                CalibrationMeasurementControllerFactory
            )
        )


        // This is a second view of the same builderDelegate. It is used only by the eoz
        // registrations (RouteRecorder and PerformanceSelectionViewModel), which take
        // bindBuilder.contextType instead of the three scopedBuilder values.
        val bindBuilder = builderDelegate as DI.BindBuilder<Any>
        // A Provider has no scope and caches nothing. Every retrieval of RouteRecorder calls
        // RouteRecorderFactory again and yields a new instance, which in turn resolves all six of
        // its dependencies again.
        builderDelegate.Bind(
            null,
            null,
            eoz<Any, RouteRecorder>(
                bindBuilder.contextType,
                generic<RouteRecorder>(),
                RouteRecorderFactory
            )
        )


        // The creator object is named PerformanceItemFactoryCreator because PerformanceItemFactory
        // is itself the type being produced. Its one dependency, StringResolverProvider, is bound
        // at the end of this method.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, PerformanceItemFactory>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<PerformanceItemFactory>(),
                null,
                true,
                PerformanceItemFactoryCreator
            )
        )


        // UnitSettingsViewModel is a singleton, so every consumer shares one instance and the
        // settings store it was built with.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, UnitSettingsViewModel>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<UnitSettingsViewModel>(),
                null,
                true,
                UnitSettingsViewModelFactory
            )
        )


        // PerformanceSelectionViewModel is a provider, so each retrieval builds a new view model
        // with its own freshly resolved OptionalFactory lookup.
        builderDelegate.Bind(
            null,
            null,
            eoz<Any, PerformanceSelectionViewModel>(
                bindBuilder.contextType,
                generic<PerformanceSelectionViewModel>(),
                PerformanceSelectionViewModelFactory
            )
        )


        // This is the SpeedRange counterpart of the BasePerformanceModel<Float> key above, bound
        // here to PerformanceCommandModel.
        val rangeModelBinder = builderDelegate.Bind(
            generic<BasePerformanceModel<Announceable.SpeedRange>>(),
            null,
            null
        )


        rangeModelBinder.with(
            epg<Any, PerformanceCommandModel>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<PerformanceCommandModel>(),
                null,
                true,
                PerformanceCommandModelFactory
            )
        )


        // MeasureStateUseCase is a shared singleton, and CalibrationMeasurementControllerFactory
        // receives this same instance.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, MeasureStateUseCase>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<MeasureStateUseCase>(),
                null,
                true,
                MeasureStateUseCaseFactory
            )
        )


        // MeasureRunUseCase is the only binding in this method that combines SequenceExecutor with
        // the settings repository alias.
        builderDelegate.Bind(
            null,
            null,
            epg<Any, MeasureRunUseCase>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<MeasureRunUseCase>(),
                null,
                true,
                MeasureRunUseCaseFactory
            )
        )


        // StringResolverProvider is keyed by the interface, and consumers such as
        // PerformanceItemFactoryCreator request it under that type.
        val stringProviderBinder = builderDelegate.Bind(
            generic<StringResolverProvider>(),
            null,
            null
        )


        // The inline lambda closes over androidContext instead of resolving a Context from the
        // container. AndroidStringProvider is built once on first request and shared afterwards.
        stringProviderBinder.with(
            epg<Any, AndroidStringProvider>(
                scopedBuilder.scope,
                scopedBuilder.contextType,
                scopedBuilder.explicitContext,
                generic<AndroidStringProvider>(),
                null,
                true,
                { AndroidStringProvider(androidContext) }

            )
        )
    }
    /**
     * Each factory is an object, so the same instance serves every invocation and every instance
     * it builds; any field added here would be shared by all of them. The cast throws
     * ClassCastException if invoke receives anything that is not a DirectDIAware.
     */
    object ConditionGateFactory : Function1<eod, ConditionGate> {
        /**
         * Dependencies are resolved in the order written, and then the constructor runs. If either
         * type has no untagged binding, Instance throws and no ConditionGate is created.
         */
        override fun invoke(bindSingleton: eod): ConditionGate {
            val bindDep0Any = bindSingleton as eoe
            val commandExecutor: ConditionAwaitingCommandExecutor =
                bindDep0Any.directDI.Instance<ConditionAwaitingCommandExecutor>(
                    generic<ConditionAwaitingCommandExecutor>(),
                    null
                )
            // The null second argument to Instance is the tag, so only an untagged ItemRepository
            // binding matches.
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            return ConditionGate(commandExecutor, itemRepository)
        }
    }
    /**
     * The SettingsRepository requested here is the import alias for
     * MeasurementSettingsStoreFacade, so the container must hold a binding for that facade type.
     */
    object UnitSettingsViewModelFactory : Function1<eod, UnitSettingsViewModel> {
        override fun invoke(bindSingleton: eod): UnitSettingsViewModel {
            val bindDep0Any = bindSingleton as eoe
            val settingsRepository: SettingsRepository =
                bindDep0Any.directDI.Instance<SettingsRepository>(
                    generic<SettingsRepository>(),
                    null
                )
            return UnitSettingsViewModel(settingsRepository)
        }
    }
    object PerformanceSelectionViewModelFactory : Function1<eod, PerformanceSelectionViewModel> {
        /**
         * This creator backs a provider, so it runs on every retrieval of
         * PerformanceSelectionViewModel, not just once.
         */
        override fun invoke(bindProvider: eod): PerformanceSelectionViewModel {
            val bindDep0Any = bindProvider as eoe
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            return PerformanceSelectionViewModel(optionalFactory)
        }
    }
    /**
     * Unlike most creators here, this one takes a NoArgBindingDI. The same DirectDIAware cast is
     * applied, so the argument must implement that interface as well.
     */
    object PerformanceCommandModelFactory : Function1<eov<out Any>, PerformanceCommandModel> {
        override fun invoke(singleton: eov<out Any>): PerformanceCommandModel {
            val bindDep0Any = singleton as eoe
            val sequenceExecutor: SequenceExecutor =
                bindDep0Any.directDI.Instance<SequenceExecutor>(
                    generic<SequenceExecutor>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            // Constructor arguments are passed in the order they were resolved, and that order
            // must match PerformanceCommandModel's parameter order.
            return PerformanceCommandModel(
                sequenceExecutor,
                commandFactory,
                itemRepository,
                optionalFactory
            )
        }
    }
    /**
     * MeasureStateUseCase takes an ExecutorProvider where several siblings take a
     * SequenceExecutor. Its three lookups follow the same untagged pattern.
     */
    object MeasureStateUseCaseFactory : Function1<eod, MeasureStateUseCase> {
        override fun invoke(bindSingleton: eod): MeasureStateUseCase {
            val bindDep0Any = bindSingleton as eoe
            val executorProvider: ExecutorProvider =
                bindDep0Any.directDI.Instance<ExecutorProvider>(
                    generic<ExecutorProvider>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            return MeasureStateUseCase(
                executorProvider,
                commandFactory,
                itemRepository
            )
        }
    }
    /**
     * This creator needs four lookups and ends with the SettingsRepository alias, so it fails if
     * MeasurementSettingsStoreFacade is unbound.
     */
    object MeasureRunUseCaseFactory : Function1<eod, MeasureRunUseCase> {
        override fun invoke(bindSingleton: eod): MeasureRunUseCase {
            val bindDep0Any = bindSingleton as eoe
            val sequenceExecutor: SequenceExecutor =
                bindDep0Any.directDI.Instance<SequenceExecutor>(
                    generic<SequenceExecutor>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val settingsRepository: SettingsRepository =
                bindDep0Any.directDI.Instance<SettingsRepository>(
                    generic<SettingsRepository>(),
                    null
                )
            return MeasureRunUseCase(
                sequenceExecutor,
                commandFactory,
                itemRepository,
                settingsRepository
            )
        }
    }
    /**
     * With seven lookups, this is the widest creator in the file. Any one of the seven missing
     * from the container makes the whole singleton fail to build on first retrieval.
     */
    object CalibrationDataSupplierViewModelFactory : Function1<eod, CalibrationDataSupplierViewModel> {
        override fun invoke(bindSingleton: eod): CalibrationDataSupplierViewModel {
            val bindDep0Any = bindSingleton as eoe
            val abortHandler: AbortHandler =
                bindDep0Any.directDI.Instance<AbortHandler>(
                    generic<AbortHandler>(),
                    null
                )
            val sequenceExecutor: SequenceExecutor =
                bindDep0Any.directDI.Instance<SequenceExecutor>(
                    generic<SequenceExecutor>(),
                    null
                )
            val executorProvider: ExecutorProvider =
                bindDep0Any.directDI.Instance<ExecutorProvider>(
                    generic<ExecutorProvider>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val logger: Logger =
                bindDep0Any.directDI.Instance<Logger>(
                    generic<Logger>(),
                    null
                )
            // ResultSettingsStoreFacade is requested under its real name, unlike the
            // MeasurementSettingsStoreFacade alias used elsewhere.
            val resultSettingsStore: ResultSettingsStoreFacade =
                bindDep0Any.directDI.Instance<ResultSettingsStoreFacade>(
                    generic<ResultSettingsStoreFacade>(),
                    null
                )
            return CalibrationDataSupplierViewModel(
                abortHandler,
                sequenceExecutor,
                executorProvider,
                commandFactory,
                itemRepository,
                logger,
                resultSettingsStore
            )
        }
    }
    /**
     * This creator builds the instance served for BasePerformanceModel<Float>, not for
     * FloatParameterSetter as a key of its own.
     */
    object FloatParameterSetterFactory : Function1<eov<out Any>, FloatParameterSetter> {
        override fun invoke(singleton: eov<out Any>): FloatParameterSetter {
            val bindDep0Any = singleton as eoe
            val sequenceExecutor: SequenceExecutor =
                bindDep0Any.directDI.Instance<SequenceExecutor>(
                    generic<SequenceExecutor>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            return FloatParameterSetter(
                sequenceExecutor,
                commandFactory,
                itemRepository,
                optionalFactory
            )
        }
    }
    /**
     * DistanceTracker's four lookups mirror FloatParameterSetter's, except that ExecutorProvider
     * replaces SequenceExecutor.
     */
    object DistanceTrackerFactory : Function1<eod, DistanceTracker> {
        override fun invoke(bindSingleton: eod): DistanceTracker {
            val bindDep0Any = bindSingleton as eoe
            val executorProvider: ExecutorProvider =
                bindDep0Any.directDI.Instance<ExecutorProvider>(
                    generic<ExecutorProvider>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            return DistanceTracker(
                executorProvider,
                commandFactory,
                itemRepository,
                optionalFactory
            )
        }
    }
    /**
     * This creator builds the instance served for AbstractIntervalMeasurer<Float>.
     */
    object TargetIntervalTrackerFactory : Function1<eov<out Any>, TargetIntervalTracker> {
        override fun invoke(singleton: eov<out Any>): TargetIntervalTracker {
            val bindDep0Any = singleton as eoe
            val sequenceExecutor: SequenceExecutor =
                bindDep0Any.directDI.Instance<SequenceExecutor>(
                    generic<SequenceExecutor>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            return TargetIntervalTracker(
                sequenceExecutor,
                commandFactory,
                itemRepository,
                optionalFactory
            )
        }
    }
    /**
     * This creator builds the instance served for
     * AbstractIntervalMeasurer<Announceable.SpeedRange>.
     */
    object SpeedIntervalMeasurerFactory :
        Function1<eov<out Any>, SpeedIntervalMeasurer> {
        override fun invoke(singleton: eov<out Any>): SpeedIntervalMeasurer {
            val bindDep0Any = singleton as eoe
            val sequenceExecutor: SequenceExecutor =
                bindDep0Any.directDI.Instance<SequenceExecutor>(
                    generic<SequenceExecutor>(),
                    null
                )
            val commandFactory: CommandFactory =
                bindDep0Any.directDI.Instance<CommandFactory>(
                    generic<CommandFactory>(),
                    null
                )
            val itemRepository: ItemRepository =
                bindDep0Any.directDI.Instance<ItemRepository>(
                    generic<ItemRepository>(),
                    null
                )
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            return SpeedIntervalMeasurer(
                sequenceExecutor,
                commandFactory,
                itemRepository,
                optionalFactory
            )
        }
    }
    object CalibrationMeasurementControllerFactory :
        Function1<eod, CalibrationMeasurementController> {
        /**
         * Both lookups target singletons registered in this method. If either has not been built
         * yet, resolving it here builds it first, along with its own dependencies, so the first
         * controller retrieval can create up to three objects.
         */
        override fun invoke(bindSingleton: eod): CalibrationMeasurementController {
            val bindDep0Any = bindSingleton as eoe
            val calibrationDataSupplier: CalibrationDataSupplierViewModel =
                bindDep0Any.directDI.Instance<CalibrationDataSupplierViewModel>(
                    generic<CalibrationDataSupplierViewModel>(),
                    null
                )
            val measureStateUseCase: MeasureStateUseCase =
                bindDep0Any.directDI.Instance<MeasureStateUseCase>(
                    generic<MeasureStateUseCase>(),
                    null
                )
            return CalibrationMeasurementController(
                calibrationDataSupplier,
                measureStateUseCase
            )
        }
    }
    /**
     * This creator runs on each RouteRecorder retrieval because the binding is a provider. The
     * geodetic, location, logger and optional lookups are repeated every time.
     */
    object RouteRecorderFactory : Function1<eod, RouteRecorder> {
        override fun invoke(bindProvider: eod): RouteRecorder {
            val bindDep0Any = bindProvider as eoe
            val geodeticUtils: GeodeticUtils =
                bindDep0Any.directDI.Instance<GeodeticUtils>(
                    generic<GeodeticUtils>(),
                    null
                )
            val locationSource: LocationSourceBase =
                bindDep0Any.directDI.Instance<LocationSourceBase>(
                    generic<LocationSourceBase>(),
                    null
                )
            val logger: Logger =
                bindDep0Any.directDI.Instance<Logger>(
                    generic<Logger>(),
                    null
                )
            val optionalFactory: OptionalFactory =
                bindDep0Any.directDI.Instance<OptionalFactory>(
                    generic<OptionalFactory>(),
                    null
                )
            val performanceStore: PerformanceStore =
                bindDep0Any.directDI.Instance<PerformanceStore>(
                    generic<PerformanceStore>(),
                    null
                )
            // PerformancesApi2 is requested by that exact name, so a binding registered under any
            // other API type does not satisfy it.
            val performancesApi: PerformancesApi2 =
                bindDep0Any.directDI.Instance<PerformancesApi2>(
                    generic<PerformancesApi2>(),
                    null
                )
            return RouteRecorder(
                geodeticUtils,
                locationSource,
                logger,
                optionalFactory,
                performanceStore,
                performancesApi
            )
        }
    }
    object PerformanceItemFactoryCreator : Function1<eod, PerformanceItemFactory> {
        /**
         * On first retrieval this resolves StringResolverProvider, which creates the
         * AndroidStringProvider singleton over the captured Context if it does not exist yet.
         */
        override fun invoke(bindSingleton: eod): PerformanceItemFactory {
            val bindDep0Any = bindSingleton as eoe
            val stringResolverProvider: StringResolverProvider =
                bindDep0Any.directDI.Instance<StringResolverProvider>(
                    generic<StringResolverProvider>(),
                    null
                )
            return PerformanceItemFactory(stringResolverProvider)
        }
    }
}
