/*
 * Six static setters fill an App's fields with a HwStatsController, a ConnectivityObserver, a
 * Logger, a ConnectivitySyncController, a RealmStoreMigration and a Scheduler. Each setter writes
 * one field and returns. None reads another field, so the order of calls does not matter here.
 */
package pl.zalroto.dynoroad.app;

import com.welvevia.dynoroad.core.utils.Logger;
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import pl.zalroto.dynoroad.utils.HwStatsController;
import unnamed.ConnectivitySyncController;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.RealmStoreMigration;

public final class AppMembersInjector {

    public static void injectVisibilityTracker(App instance, HwStatsController visibilityTracker) {
        // This HwStatsController comes from pl.zalroto.dynoroad.utils and is stored in
        // visibilityTracker without a null check.
        instance.visibilityTracker = visibilityTracker;
    }

    public static void injectConnectivity(App instance, ConnectivityObserver connectivityMonitor) {
        instance.connectivityMonitor = connectivityMonitor;
    }

    public static void injectLogger(App instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectInternetStatusSource(App instance, ConnectivitySyncController internetStatusSource) {
        instance.internetStatusSource = internetStatusSource;
    }

    public static void injectRealmModule(App instance, RealmStoreMigration realmModule) {
        instance.realmModule = realmModule;
    }

    public static void injectScheduler(App instance, Scheduler scheduler) {
        instance.scheduler = scheduler;
    }
}
