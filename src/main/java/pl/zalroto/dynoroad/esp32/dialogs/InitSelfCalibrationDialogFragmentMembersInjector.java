/*
 * One static setter writes the HwStatsController into calibrator, which must stay package-visible;
 * a null passes through unchecked.
 */
package pl.zalroto.dynoroad.esp32.dialogs;

import unnamed.HwStatsController;

public final class InitSelfCalibrationDialogFragmentMembersInjector {

  public static void injectCalibrationService(InitSelfCalibrationDialogFragment instance,
      HwStatsController calibrationService) {
    instance.calibrator = calibrationService;
  }
}
