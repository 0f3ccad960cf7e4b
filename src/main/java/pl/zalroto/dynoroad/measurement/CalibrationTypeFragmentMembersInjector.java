package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class CalibrationTypeFragmentMembersInjector {

  /**
   * Stores the Executor2 in uiScheduler; that field must stay non-private.
   */
  public static void injectNavigator(CalibrationTypeFragment instance,
      Executor2 uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
