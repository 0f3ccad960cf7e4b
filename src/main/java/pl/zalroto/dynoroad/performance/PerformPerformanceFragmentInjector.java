/*
 * Static setters put five dependencies into a PerformPerformanceFragment, one field per method.
 * Each is a plain assignment that overwrites any earlier value and stores null unchecked. The
 * methods share no state, so they may run in any order.
 */
package pl.zalroto.dynoroad.performance;

import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;
import unnamed.PerformanceItemFactory;
import unnamed.StringResolverProvider;

public final class PerformPerformanceFragmentInjector {
  public static void injectNavigator(PerformPerformanceFragment instance,
      HwStatsController navigator) {
    instance.hwStats = navigator;
  }

  public static void injectTachometer(PerformPerformanceFragment instance,
      PerformanceItemFactory tachometer) {
    instance.performanceItemFactory = tachometer;
  }

  public static void injectSpeedometer(PerformPerformanceFragment instance,
      StringResolverProvider speedometer) {
    instance.stringResolverProvider = speedometer;
  }

  /**
   * The Scheduler is stored in the fragment's executor field.
   */
  public static void injectWifiState(PerformPerformanceFragment instance,
      Scheduler wifiState) {
    // The Scheduler goes into wifiState, the same field name used by the other performance
    // fragments.
    instance.executor = wifiState;
  }

  public static void injectAppResources(PerformPerformanceFragment instance,
      ExternalLinkOpener appResources) {
    instance.externalLinkOpener = appResources;
  }
}
