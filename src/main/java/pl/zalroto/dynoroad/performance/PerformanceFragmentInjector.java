/*
 * Three independent static setters each copy one dependency into its own field of a
 * PerformanceFragment. Each is a bare assignment, so call order does not matter, a repeated call
 * overwrites, and null is stored as is.
 */
package pl.zalroto.dynoroad.performance;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;

public final class PerformanceFragmentInjector {
  public static void injectConnectivityChecker(PerformanceFragment instance,
      ConnectivityObserver connectivityObserver) {
    instance.connectivityObserver = connectivityObserver;
  }

  public static void injectNavigator(PerformanceFragment instance,
      HwStatsController navigator) {
    instance.hwStats = navigator;
  }

  public static void injectWifiState(PerformanceFragment instance,
      Scheduler wifiState) {
    instance.wifiState = wifiState;
  }
}
