/*
 * Static setters assign a ConnectivityObserver and a Scheduler to package-visible
 * VehiclesStartFragment fields; neither validates its argument, and call order does not matter.
 */
package pl.zalroto.dynoroad.measurement;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;

public final class VehiclesStartFragmentMembersInjector {

  public static void injectConnectionState(
      VehiclesStartFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivityMonitor = connectionState;
  }

  public static void injectNavigator(VehiclesStartFragment instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
