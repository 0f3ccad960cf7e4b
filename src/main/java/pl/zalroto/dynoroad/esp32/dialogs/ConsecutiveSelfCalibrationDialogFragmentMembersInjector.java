/*
 * One static setter hands a HwStatsController to the dialog by direct field assignment, so
 * eventBus must stay package-visible.
 */
package pl.zalroto.dynoroad.esp32.dialogs;

import unnamed.HwStatsController;

public final class ConsecutiveSelfCalibrationDialogFragmentMembersInjector {

  public static void injectCalibrationService(
      ConsecutiveSelfCalibrationDialogFragment instance,
      HwStatsController bus) {
    instance.eventBus = bus;
  }
}
