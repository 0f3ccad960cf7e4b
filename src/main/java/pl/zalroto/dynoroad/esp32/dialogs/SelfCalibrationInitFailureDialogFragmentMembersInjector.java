/*
 * One static setter puts the HwStatsController into calibrationManager by plain assignment; a
 * second call replaces the first value.
 */
package pl.zalroto.dynoroad.esp32.dialogs;

import unnamed.HwStatsController;

public final class SelfCalibrationInitFailureDialogFragmentMembersInjector {

  public static void injectCalibrationService(
      SelfCalibrationInitFailureDialogFragment instance,
      HwStatsController manager) {
    instance.calibrationManager = manager;
  }
}
