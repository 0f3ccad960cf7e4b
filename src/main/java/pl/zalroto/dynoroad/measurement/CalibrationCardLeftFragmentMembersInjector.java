/*
 * Two static setters assign a HwStatsController and a Scheduler to CalibrationCardLeftFragment's
 * presenter and uiScheduler fields; nothing is validated, and a repeat call overwrites.
 */
package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStatsController;

public final class CalibrationCardLeftFragmentMembersInjector {

  public static void injectCalibrationService(
      CalibrationCardLeftFragment instance,
      HwStatsController presenter) {
    instance.presenter = presenter;
  }

  public static void injectUiScheduler(CalibrationCardLeftFragment instance,
      Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
