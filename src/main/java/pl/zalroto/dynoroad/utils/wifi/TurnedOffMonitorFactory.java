package pl.zalroto.dynoroad.utils.wifi;

import android.content.Context;

import unnamed.Executor2;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Each d() or create() call builds a new TurnedOffMonitor.
 */
public final class TurnedOffMonitorFactory implements cdy {
    private final ckq<Context> contextProvider;
    private final ckq<Executor2> wifiStateProvider;

    @Override
    public Object d() {
        return create();
    }

    public TurnedOffMonitorFactory(ckq<Context> contextProvider, 
                                  ckq<Executor2> wifiStateProvider) {
        this.contextProvider = contextProvider;
        this.wifiStateProvider = wifiStateProvider;
    }

    public TurnedOffMonitor create() {
        // Context is fetched first, then wifiState, from separate providers, each on every call.
        return newTurnedOffMonitor(contextProvider.d(), wifiStateProvider.d());
    }

    public static TurnedOffMonitorFactory of(ckq<Context> contextProvider,
                                           ckq<Executor2> wifiStateProvider) {
        return new TurnedOffMonitorFactory(contextProvider, wifiStateProvider);
    }

    public static TurnedOffMonitor newTurnedOffMonitor(Context context, Executor2 wifiState) {
        return new TurnedOffMonitor(context, wifiState);
    }
}
