/*
 * Assigns an HwStatsController to a DeviceFwDownloadInProgressDialogFragment's hwStatsController
 * field, replacing whatever it held before.
 */
package pl.zalroto.dynoroad.settings.dialogs;

import unnamed.HwStatsController;

public final class DeviceFwDownloadInProgressDialogFragmentInjector {
  public static void injectNavigator(
      DeviceFwDownloadInProgressDialogFragment instance,
      HwStatsController navigator) {
    instance.hwStatsController = navigator;
  }
}
