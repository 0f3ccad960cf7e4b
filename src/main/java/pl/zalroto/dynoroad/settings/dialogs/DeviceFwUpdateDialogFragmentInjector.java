/*
 * Stores the passed HwStatsController in a DeviceFwUpdateDialogFragment's firmwareUpdater field,
 * replacing any earlier value.
 */
package pl.zalroto.dynoroad.settings.dialogs;

import unnamed.HwStatsController;

public final class DeviceFwUpdateDialogFragmentInjector {
  public static void injectNavigator(DeviceFwUpdateDialogFragment instance,
      HwStatsController navigator) {
    instance.firmwareUpdater = navigator;
  }
}
