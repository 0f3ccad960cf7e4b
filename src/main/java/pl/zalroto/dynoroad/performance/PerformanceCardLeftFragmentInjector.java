/*
 * Stores the given Scheduler in a PerformanceCardLeftFragment's performanceListener field,
 * replacing whatever it held.
 */
package pl.zalroto.dynoroad.performance;

import io.reactivex.rxjava3.core.Scheduler;

public final class PerformanceCardLeftFragmentInjector {
  public static void injectWifiState(PerformanceCardLeftFragment instance,
      Scheduler wifiState) {
    instance.performanceListener = wifiState;
  }
}
