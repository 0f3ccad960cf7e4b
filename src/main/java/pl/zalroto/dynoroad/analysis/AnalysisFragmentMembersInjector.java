/*
 * Static setters that write a ConnectivityObserver and an RxJava Scheduler directly into an
 * AnalysisFragment's fields.
 */
package pl.zalroto.dynoroad.analysis;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;

public final class AnalysisFragmentMembersInjector {

    public static void injectConnectivity(AnalysisFragment instance, ConnectivityObserver connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void injectScheduler2(AnalysisFragment instance, Scheduler scheduler2) {
        // The scheduler2 argument is stored in backgroundScheduler, and a null is stored as given.
        instance.backgroundScheduler = scheduler2;
    }
}
