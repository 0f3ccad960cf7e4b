package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class MeasurementResultFragmentMembersInjector {

  /**
   * Stores the Executor2 in uiScheduler, which must stay non-private.
   */
  public static void injectNavigator(MeasurementResultFragment instance,
      Executor2 uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
