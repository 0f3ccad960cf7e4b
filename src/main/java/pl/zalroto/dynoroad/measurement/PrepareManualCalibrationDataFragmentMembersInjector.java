/*
 * One static setter writes the Scheduler into uiScheduler, which must stay visible to this
 * package.
 */
package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class PrepareManualCalibrationDataFragmentMembersInjector {

  public static void injectNavigator(PrepareManualCalibrationDataFragment instance,
      Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
