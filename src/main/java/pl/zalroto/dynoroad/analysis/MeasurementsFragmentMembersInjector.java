/*
 * Fills three fields of a MeasurementsFragment: a ConnectivityObserver, an HwStatsController and a
 * Scheduler, with one static setter for each. No setter reads another field, so the calls can run
 * in any order.
 */
package pl.zalroto.dynoroad.analysis;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;

public final class MeasurementsFragmentMembersInjector {

    public static void injectConnectivity(MeasurementsFragment instance, ConnectivityObserver connectivityMonitor) {
        // The target field is named connectivity here, not connectivityMonitor.
        instance.connectivity = connectivityMonitor;
    }

    public static void injectHwStatsController(MeasurementsFragment instance, HwStatsController hwStatsController) {
        instance.hwStatsController = hwStatsController;
    }

    public static void injectScheduler(MeasurementsFragment instance, Scheduler scheduler) {
        instance.backgroundScheduler = scheduler;
    }
}
