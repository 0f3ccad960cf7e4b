package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;

public final class CalibrationCardLeftFragmentMembersInjector {

  public static void injectCalibrationService(
      CalibrationCardLeftFragment instance,
      HwStatsController presenter) {
    instance.presenter = presenter;
  }

  /**
   * Scheduler goes into lifecycleOwner; the field must stay non-private for this write.
   */
  public static void injectNavigator(CalibrationCardLeftFragment instance,
      Scheduler navigator) {
    instance.lifecycleOwner = navigator;
  }
}
