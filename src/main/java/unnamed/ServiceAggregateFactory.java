/*
 * Wires twelve dependencies into a new CarSyncCoordinator for Dagger. Each dependency is held as
 * its own provider; provide resolves all twelve on every call, in constructor parameter order, and
 * forwards them positionally through newInstance to the coordinator constructor. Several inputs
 * are types built by other factories in this package, such as ConnectivitySyncController,
 * MeasurementRequestMapper and PerformanceRequestMapper, so the coordinator depends on their
 * graphs too. The static create mirrors the constructor signature for generated component code.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

public final class ServiceAggregateFactory implements Factory {
    /**
     * Fields are declared alphabetically, which differs from the constructor order; the
     * constructor parameter position, not the field position, decides where each provider's value
     * lands in the coordinator.
     */
    private final Provider<CarCreateFacade> carCreateFacadeProvider;

    private final Provider<CarModelsFacade> carModelsFacadeProvider;

    private final Provider<ConnectivityObserver> connectivityObserverProvider;

    /**
     * ConnectivitySyncController is itself built from CarModelsFacade, ConnectivityObserver,
     * MeasurementResultRx and PerformanceResultRx, which this factory also injects separately;
     * whether those are the same instances depends on their bindings' scopes.
     */
    private final Provider<ConnectivitySyncController> connectivitySyncControllerProvider;

    private final Provider<DriveSystemTranslatorHolder> driveSystemTranslatorHolderProvider;

    private final Provider<MeasurementRequestMapper> measurementRequestMapperProvider;

    private final Provider<MeasurementResultRx> measurementResultRxProvider;

    private final Provider<MeasurementsCreateFacade> measurementsCreateFacadeProvider;

    private final Provider<PerformanceItemFactory> performanceItemFactoryProvider;

    private final Provider<PerformanceRequestMapper> performanceRequestMapperProvider;

    private final Provider<PerformanceResultRx> performanceResultRxProvider;

    private final Provider<PerformancesCreateFacade> performancesCreateFacadeProvider;

    /**
     * Parameters arrive as provider through provider12 and are mapped to named fields here; create
     * and newInstance use the same twelve-slot order, so adding or moving a dependency means
     * editing all three signatures and the provide call together.
     */
    public ServiceAggregateFactory(Provider<DriveSystemTranslatorHolder> provider, Provider<CarModelsFacade> provider2, Provider<CarCreateFacade> provider3, Provider<ConnectivityObserver> provider4, Provider<PerformanceItemFactory> provider5, Provider<MeasurementRequestMapper> provider6, Provider<MeasurementResultRx> provider7, Provider<MeasurementsCreateFacade> provider8, Provider<PerformanceResultRx> provider9, Provider<PerformancesCreateFacade> provider10, Provider<ConnectivitySyncController> provider11, Provider<PerformanceRequestMapper> provider12) {
        this.driveSystemTranslatorHolderProvider = provider;
        this.carModelsFacadeProvider = provider2;
        this.carCreateFacadeProvider = provider3;
        this.connectivityObserverProvider = provider4;
        this.performanceItemFactoryProvider = provider5;
        this.measurementRequestMapperProvider = provider6;
        this.measurementResultRxProvider = provider7;
        this.measurementsCreateFacadeProvider = provider8;
        this.performanceResultRxProvider = provider9;
        this.performancesCreateFacadeProvider = provider10;
        this.connectivitySyncControllerProvider = provider11;
        this.performanceRequestMapperProvider = provider12;
    }

    @Override
    public Object get() {
        return provide();
    }

    public CarSyncCoordinator provide() {
        // All twelve types are distinct, so a misordered argument fails to compile instead of
        // passing one dependency in another's place. Providers are resolved left to right, as Java
        // evaluates arguments.
        return newInstance(this.driveSystemTranslatorHolderProvider.get(), this.carModelsFacadeProvider.get(), this.carCreateFacadeProvider.get(), this.connectivityObserverProvider.get(), this.performanceItemFactoryProvider.get(), this.measurementRequestMapperProvider.get(), this.measurementResultRxProvider.get(), this.measurementsCreateFacadeProvider.get(), this.performanceResultRxProvider.get(), this.performancesCreateFacadeProvider.get(), this.connectivitySyncControllerProvider.get(), this.performanceRequestMapperProvider.get());
    }

    public static ServiceAggregateFactory create(Provider<DriveSystemTranslatorHolder> provider, Provider<CarModelsFacade> provider2, Provider<CarCreateFacade> provider3, Provider<ConnectivityObserver> provider4, Provider<PerformanceItemFactory> provider5, Provider<MeasurementRequestMapper> provider6, Provider<MeasurementResultRx> provider7, Provider<MeasurementsCreateFacade> provider8, Provider<PerformanceResultRx> provider9, Provider<PerformancesCreateFacade> provider10, Provider<ConnectivitySyncController> provider11, Provider<PerformanceRequestMapper> provider12) {
        return new ServiceAggregateFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
    }

    public static CarSyncCoordinator newInstance(DriveSystemTranslatorHolder driveSystemTranslatorHolder, CarModelsFacade carModelsFacade, CarCreateFacade carCreateFacade, ConnectivityObserver connectivityObserver, PerformanceItemFactory performanceItemFactory, MeasurementRequestMapper measurementRequestMapper, MeasurementResultRx measurementResultRx, MeasurementsCreateFacade measurementsCreateFacade, PerformanceResultRx performanceResultRx, PerformancesCreateFacade performancesCreateFacade, ConnectivitySyncController connectivitySyncController, PerformanceRequestMapper performanceRequestMapper) {
        return new CarSyncCoordinator(driveSystemTranslatorHolder, carModelsFacade, carCreateFacade, connectivityObserver, performanceItemFactory, measurementRequestMapper, measurementResultRx, measurementsCreateFacade, performanceResultRx, performancesCreateFacade, connectivitySyncController, performanceRequestMapper);
    }
}
