/*
 * Static setters give the fragment its ConnectivityObserver and Scheduler by plain field
 * assignment; they keep no state, check nothing, and may be called in either order.
 */
package pl.zalroto.dynoroad.measurement;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;

public final class MeasurementResultSaveReportFragmentMembersInjector {

  public static void injectConnectionState(
      MeasurementResultSaveReportFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivityMonitor = connectionState;
  }

  public static void injectNavigator(
      MeasurementResultSaveReportFragment instance,
      Scheduler navigator) {
    instance.scheduler = navigator;
  }
}
