package pl.zalroto.dynoroad.performance;

import unnamed.Executor2;

/**
 * Sets performanceListener, not a field named after the parameter.
 */
public final class PerformanceCardLeftFragmentInjector {
  public static void injectWifiState(PerformanceCardLeftFragment instance,
      Executor2 wifiState) {
    instance.performanceListener = wifiState;
  }
}
