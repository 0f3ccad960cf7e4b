/*
 * Sets the firmwareUpdater field of a DeviceFwUpdateAwaitingPowerSupplyDialogFragment to the
 * passed HwStatsController, overwriting any previous value.
 */
package pl.zalroto.dynoroad.settings.dialogs;

import unnamed.HwStatsController;

public final class DeviceFwUpdateAwaitingPowerSupplyDialogFragmentInjector {
  public static void injectNavigator(
      DeviceFwUpdateAwaitingPowerSupplyDialogFragment instance,
      HwStatsController navigator) {
    instance.firmwareUpdater = navigator;
  }
}
