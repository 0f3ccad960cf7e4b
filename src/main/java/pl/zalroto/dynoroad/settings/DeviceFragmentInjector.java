/*
 * Writes the given HwStatsController into a DeviceFragment's updateManager field, replacing any
 * earlier one.
 */
package pl.zalroto.dynoroad.settings;

import unnamed.HwStatsController;

public final class DeviceFragmentInjector {
  public static void injectNavigator(DeviceFragment instance,
      HwStatsController navigator) {
    instance.updateManager = navigator;
  }
}
