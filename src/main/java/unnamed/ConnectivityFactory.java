/*
 * Supplies ConnectivitySyncController instances to Dagger from four providers held in final
 * fields. Each provide call resolves all four providers in a fixed order and hands the results to
 * newInstance, which calls the controller constructor in the same order. The static create and
 * newInstance methods let generated component code build the factory or the controller without an
 * existing instance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

public final class ConnectivityFactory implements Factory {
    private final Provider<CarModelsFacade> carModelsFacadeProvider;

    private final Provider<ConnectivityObserver> connectivityObserverProvider;

    private final Provider<MeasurementResultRx> measurementResultRxProvider;

    private final Provider<PerformanceResultRx> performanceResultRxProvider;

    /**
     * The parameter order here is the one create uses, so both signatures must change together.
     */
    public ConnectivityFactory(Provider<CarModelsFacade> provider, Provider<ConnectivityObserver> provider2, Provider<MeasurementResultRx> provider3, Provider<PerformanceResultRx> provider4) {
        this.carModelsFacadeProvider = provider;
        this.connectivityObserverProvider = provider2;
        this.measurementResultRxProvider = provider3;
        this.performanceResultRxProvider = provider4;
    }

    @Override
    public Object get() {
        return provide();
    }

    public ConnectivitySyncController provide() {
        // Providers are read in the order the controller constructor expects; each has a distinct
        // type, so a mismatch fails to compile rather than silently swapping values.
        return newInstance(this.carModelsFacadeProvider.get(), this.connectivityObserverProvider.get(), this.measurementResultRxProvider.get(), this.performanceResultRxProvider.get());
    }

    public static ConnectivityFactory create(Provider<CarModelsFacade> provider, Provider<ConnectivityObserver> provider2, Provider<MeasurementResultRx> provider3, Provider<PerformanceResultRx> provider4) {
        return new ConnectivityFactory(provider, provider2, provider3, provider4);
    }

    public static ConnectivitySyncController newInstance(CarModelsFacade carModelsFacade, ConnectivityObserver connectivityObserver, MeasurementResultRx measurementResultRx, PerformanceResultRx performanceResultRx) {
        return new ConnectivitySyncController(carModelsFacade, connectivityObserver, measurementResultRx, performanceResultRx);
    }
}
