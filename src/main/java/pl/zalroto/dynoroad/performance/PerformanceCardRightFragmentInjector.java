/*
 * Assigns the StringResolverProvider to a PerformanceCardRightFragment's destinationSource field,
 * replacing any value already there.
 */
package pl.zalroto.dynoroad.performance;

import unnamed.StringResolverProvider;

public final class PerformanceCardRightFragmentInjector {
  public static void injectSpeedometer(PerformanceCardRightFragment instance,
      StringResolverProvider speedometer) {
    instance.destinationSource = speedometer;
  }
}
