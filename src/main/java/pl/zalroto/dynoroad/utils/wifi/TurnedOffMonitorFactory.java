/*
 * Dagger-style factory for TurnedOffMonitor that holds two providers, one for a Context and one
 * for a Scheduler. create asks each provider for a value, the Context first, and passes both to
 * newTurnedOffMonitor, which only calls the constructor. The static of method and
 * newTurnedOffMonitor let callers skip either the factory instance or the providers.
 */
package pl.zalroto.dynoroad.utils.wifi;

import android.content.Context;

import io.reactivex.rxjava3.core.Scheduler;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() or create() call builds a new TurnedOffMonitor.
 */
public final class TurnedOffMonitorFactory implements Factory {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the Scheduler passed to TurnedOffMonitor as its second argument.
     */
    private final Provider<Scheduler> wifiStateProvider;

    /**
     * Returns Object because Factory is implemented without a type argument, so callers must cast.
     */
    @Override
    public Object get() {
        return create();
    }

    public TurnedOffMonitorFactory(Provider<Context> contextProvider, 
                                  Provider<Scheduler> wifiStateProvider) {
        this.contextProvider = contextProvider;
        this.wifiStateProvider = wifiStateProvider;
    }

    public TurnedOffMonitor create() {
        return newTurnedOffMonitor(contextProvider.get(), wifiStateProvider.get());
    }

    public static TurnedOffMonitorFactory of(Provider<Context> contextProvider,
                                           Provider<Scheduler> wifiStateProvider) {
        return new TurnedOffMonitorFactory(contextProvider, wifiStateProvider);
    }

    public static TurnedOffMonitor newTurnedOffMonitor(Context context, Scheduler wifiState) {
        return new TurnedOffMonitor(context, wifiState);
    }
}
