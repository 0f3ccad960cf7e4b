/*
 * Wraps an HwStatsController from another package inside
 * pl.zalroto.dynoroad.utils.HwStatsController, a different class with the same simple name. The
 * import makes the simple name refer to the unnamed one, so the local type has to be written fully
 * qualified.
 */
package pl.zalroto.dynoroad.utils;

import unnamed.HwStatsController;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() or create() call builds a new pl.zalroto.dynoroad.utils.HwStatsController.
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

    /**
     * Pulls a value from the provider on each call, so whether wrapped instances are shared
     * depends on that provider.
     */
    public pl.zalroto.dynoroad.utils.HwStatsController create() {
        return newNetworkHelper(navigatorProvider.get());
    }

    public static NetworkHelperFactory of(Provider<HwStatsController> navigatorProvider) {
        return new NetworkHelperFactory(navigatorProvider);
    }

    public static pl.zalroto.dynoroad.utils.HwStatsController newNetworkHelper(
        HwStatsController navigator) {
        return new pl.zalroto.dynoroad.utils.HwStatsController(navigator);
    }
}
