package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class MeasurementResultFragmentMembersInjector {

  /**
   * Stores the Scheduler in uiScheduler, which must stay non-private.
   */
  public static void injectNavigator(MeasurementResultFragment instance,
      Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
