package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class CalibrationTypeFragmentMembersInjector {

  /**
   * Stores the Scheduler in uiScheduler; that field must stay non-private.
   */
  public static void injectNavigator(CalibrationTypeFragment instance,
      Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
