/*
 * Registers the sensor module's objects in a Kodein DI builder, pairing each bound type with a
 * creator object. Bindings come in two kinds. Singleton entries build one instance lazily on first
 * retrieval within the builder's scope and context, and the true flag makes that creation
 * synchronized. Provider entries call their creator on every retrieval. Most entries take their
 * key from the type the binding creates. Four instead bind a ValuePredicate interface to a
 * concrete validator, and the two Float predicates are kept apart only by their "pressure" and
 * "temperature" tags.
 */
package unnamed

import unnamed.MeasurementResultsProvider as MeasurementResultsPresenter
import unnamed.CalibrationSettingsProvider as CalibrationPresenter
import unnamed.RangeValidator2 as TemperatureRangeValidator

import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic

/**
 * Stateless holder for the registration routine; its only effect is the entries it adds to the
 * builder it is given.
 */
object SensorModuleBindings {

    @JvmStatic
    fun registerBindings(builderDelegate: DI.Builder) {
        // SingletonPressureFactory
        builderDelegate.Bind(generic<ValuePredicate<Float>>(), "pressure", null).with(
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<RangeValidator>(),
                null,
                true,
                SingletonPressureFactory
            )
        )
        // BrandSearchViewModelSingleton
        builderDelegate.Bind<BrandSearchViewModel>(null, null,
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<BrandSearchViewModel>(),
                null,
                true,
                BrandSearchViewModelSingleton
            )
        )
        // CalibrationCardLeftViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<CalibrationCardLeftViewModel>(),
                CalibrationCardLeftViewModelProviderBinding
            )
        )
        // CalibrationMeasurementViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<CalibrationMeasurementViewModel>(),
                CalibrationMeasurementViewModelProviderBinding
            )
        )
        // WheelSpeedViewModelSingleton
        builderDelegate.Bind(null, null,
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<WheelSpeedViewModel>(),
                null,
                true,
                WheelSpeedViewModelSingletonBinding
            )
        )
        // CalibrationControllerSingleton
        builderDelegate.Bind(null, null,
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<CalibrationController>(),
                null,
                true,
                CalibrationControllerSingletonBinding
            )
        )
        // MeasurementRefresherProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<MeasurementRefresher>(),
                MeasurementRefresherProviderBinding
            )
        )
        // VehicleSearchBinding
        builderDelegate.Bind(null, null,
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<EngineSelectionViewModel>(),
                null,
                true,
                VehicleSearchBinding
            )
        )
        // SchedulersProviderBinding
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<ResultIdDebouncer>(),
                SchedulersProviderBinding
            )
        )
        // SingletonTemperatureFactory
        builderDelegate.Bind(generic<ValuePredicate<Pair<Int, Int>>>(), null, null).with(
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<SpeedDiffValidator>(),
                null,
                true,
                SingletonTemperatureFactory
            )
        )
        // MeasurementValueViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<MeasurementValueViewModel>(),
                MeasurementValueViewModelProvider
            )
        )
        // CalibrationCountViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<CalibrationCountViewModel>(),
                CalibrationCountViewModelProvider
            )
        )
        // MeasurementLifecycleViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<MeasurementLifecycleViewModel>(),
                MeasurementLifecycleViewModelProvider
            )
        )
        // NavigationViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<NavigationViewModel>(),
                NavigationViewModelProvider
            )
        )
        // DualProviderFactory
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<SyncableMeasurementsViewModel>(),
                DualProviderFactory
            )
        )
        // MeasurementResultsPresenterProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<MeasurementResultsPresenter>(),
                MeasurementResultsPresenterProvider
            )
        )
        // ModelInputPresenterSingleton
        builderDelegate.Bind(null, null,
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<ModelInputPresenter>(),
                null,
                true,
                ModelInputPresenterSingleton
            )
        )
        // CalibrationPresenterProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<CalibrationPresenter>(),
                CalibrationPresenterProvider
            )
        )
        // MeasurementResultViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<MeasurementResultViewModel>(),
                MeasurementResultViewModelProvider
            )
        )
        // SaveVehicleDataViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<SaveVehicleDataViewModel>(),
                SaveVehicleDataViewModelProvider
            )
        )
        // The selected device, as SaveVehicleDataViewModel reads it.
        builderDelegate.Bind(null, null,
            Provider(builderDelegate.contextType, generic<HwStoreFacade>()) { HwStoreFacade(instance()) }
        )
        // CalibrationViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<CalibrationViewModel>(),
                CalibrationViewModelProviderBinding
            )
        )
        // TemperatureRangeValidatorSingleton
        builderDelegate.Bind(generic<ValuePredicate<Float>>(), "temperature", null).with(
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<TemperatureRangeValidator>(),
                null,
                true,
                RangeValidator2SingletonBinding
            )
        )
        // NextButtonViewModelProvider
        builderDelegate.Bind(null, null,
            Provider(
                builderDelegate.contextType,
                generic<NextButtonViewModel>(),
                NextButtonViewModelProviderBinding
            )
        )
        // VinLengthValidatorSingleton
        builderDelegate.Bind(generic<ValuePredicate<String>>(), null, null).with(
            Singleton(
                builderDelegate.scope,
                builderDelegate.contextType,
                builderDelegate.explicitContext,
                generic<VinLengthValidator>(),
                null,
                true,
                VinLengthValidatorSingletonBinding
            )
        )
    }
}
