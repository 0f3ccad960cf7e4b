package pl.zalroto.dynoroad.measurement;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import unnamed.Executor2;

/**
 * Sets connectivityMonitor and, from injectNavigator, scheduler6 directly; both fields must stay
 * non-private.
 */
public final class MeasurementResultSaveReportFragmentMembersInjector {

  public static void injectConnectionState(
      MeasurementResultSaveReportFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivityMonitor = connectionState;
  }

  public static void injectNavigator(
      MeasurementResultSaveReportFragment instance,
      Executor2 navigator) {
    instance.scheduler6 = navigator;
  }
}
