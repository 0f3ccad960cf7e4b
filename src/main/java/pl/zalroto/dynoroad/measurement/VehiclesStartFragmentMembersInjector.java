package pl.zalroto.dynoroad.measurement;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import unnamed.Executor2;

/**
 * Two direct field setters, with injectNavigator filling uiScheduler; both fields must stay
 * non-private for these writes.
 */
public final class VehiclesStartFragmentMembersInjector {

  public static void injectConnectionState(
      VehiclesStartFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivityMonitor = connectionState;
  }

  public static void injectNavigator(VehiclesStartFragment instance, Executor2 uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
