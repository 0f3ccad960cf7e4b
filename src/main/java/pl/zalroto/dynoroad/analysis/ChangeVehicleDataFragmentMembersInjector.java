/*
 * Static setters that write a ConnectivityObserver and a UI Scheduler into a
 * ChangeVehicleDataFragment, each as a bare field assignment.
 */
package pl.zalroto.dynoroad.analysis;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;

public final class ChangeVehicleDataFragmentMembersInjector {

    public static void injectConnectivity(
            ChangeVehicleDataFragment instance, ConnectivityObserver connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void injectUiScheduler(
            ChangeVehicleDataFragment instance, Scheduler uiScheduler) {
        // Calling this again replaces the earlier scheduler, and nothing here rejects null.
        instance.uiScheduler = uiScheduler;
    }
}
