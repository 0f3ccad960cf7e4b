package pl.zalroto.dynoroad.utils;

import unnamed.HwStatsController;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() or create() call builds a new NetworkHelper.
 */
public final class NetworkHelperFactory implements Factory {
    private final Provider<HwStatsController> navigatorProvider;

    @Override
    public Object get() {
        return create();
    }

    public NetworkHelperFactory(Provider<HwStatsController> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public NetworkHelper create() {
        // Asks the navigator provider again on every call.
        return newNetworkHelper(navigatorProvider.get());
    }

    public static NetworkHelperFactory of(Provider<HwStatsController> navigatorProvider) {
        return new NetworkHelperFactory(navigatorProvider);
    }

    public static NetworkHelper newNetworkHelper(
        HwStatsController navigator) {
        return new NetworkHelper(navigator);
    }
}
