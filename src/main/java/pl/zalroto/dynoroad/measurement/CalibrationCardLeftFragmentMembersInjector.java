package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;
import unnamed.HwStatsController;

public final class CalibrationCardLeftFragmentMembersInjector {

  public static void injectCalibrationService(
      CalibrationCardLeftFragment instance,
      HwStatsController presenter) {
    instance.presenter = presenter;
  }

  /**
   * Executor2 goes into lifecycleOwner; the field must stay non-private for this write.
   */
  public static void injectNavigator(CalibrationCardLeftFragment instance,
      Executor2 navigator) {
    instance.lifecycleOwner = navigator;
  }
}
