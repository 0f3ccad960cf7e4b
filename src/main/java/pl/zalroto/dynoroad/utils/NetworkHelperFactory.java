package pl.zalroto.dynoroad.utils;

import unnamed.HwStatsController;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Each d() or create() call builds a new NetworkHelper.
 */
public final class NetworkHelperFactory implements cdy {
    private final ckq<HwStatsController> navigatorProvider;

    @Override
    public Object d() {
        return create();
    }

    public NetworkHelperFactory(ckq<HwStatsController> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public NetworkHelper create() {
        // Asks the navigator provider again on every call.
        return newNetworkHelper(navigatorProvider.d());
    }

    public static NetworkHelperFactory of(ckq<HwStatsController> navigatorProvider) {
        return new NetworkHelperFactory(navigatorProvider);
    }

    public static NetworkHelper newNetworkHelper(
        HwStatsController navigator) {
        return new NetworkHelper(navigator);
    }
}
