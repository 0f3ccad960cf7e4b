/*
 * Two static setters give a NoInternetConnectionWarningDialogFragment its ConnectivityObserver and
 * an HwStatsController, each by a plain field assignment without null checks.
 */
package pl.zalroto.dynoroad.common.dialogs;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import unnamed.HwStatsController;

public final class NoInternetConnectionWarningDialogFragmentMembersInjector {

    public static void injectConnectivity(
            NoInternetConnectionWarningDialogFragment instance, ConnectivityObserver connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void injectNetworkRegistry(
            NoInternetConnectionWarningDialogFragment instance, HwStatsController networkRegistry) {
        // The HwStatsController is stored in networkRegistry, and the order relative to the other
        // setter does not matter.
        instance.networkRegistry = networkRegistry;
    }
}
