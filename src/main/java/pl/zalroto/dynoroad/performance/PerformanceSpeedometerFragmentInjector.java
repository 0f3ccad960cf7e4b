/*
 * Three static setters each write one dependency into a PerformanceSpeedometerFragment. The
 * Scheduler goes to the scheduler field and the StringResolverProvider to
 * stringIdentifierToTextProvider. Each assignment is independent and overwrites the earlier value.
 */
package pl.zalroto.dynoroad.performance;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;
import unnamed.StringResolverProvider;

public final class PerformanceSpeedometerFragmentInjector {
  public static void injectNavigator(PerformanceSpeedometerFragment instance,
      HwStatsController navigator) {
    instance.hwStatsController = navigator;
  }

  public static void injectSpeedometer(PerformanceSpeedometerFragment instance,
      StringResolverProvider speedometer) {
    instance.stringIdentifierToTextProvider = speedometer;
  }

  public static void injectWifiState(PerformanceSpeedometerFragment instance,
      Scheduler wifiState) {
    instance.scheduler = wifiState;
  }
}
