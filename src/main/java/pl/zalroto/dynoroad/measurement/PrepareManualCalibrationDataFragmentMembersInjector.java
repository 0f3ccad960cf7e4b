package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class PrepareManualCalibrationDataFragmentMembersInjector {

  /**
   * Writes uiScheduler directly; making the field private breaks this setter.
   */
  public static void injectNavigator(PrepareManualCalibrationDataFragment instance,
      Executor2 uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }
}
