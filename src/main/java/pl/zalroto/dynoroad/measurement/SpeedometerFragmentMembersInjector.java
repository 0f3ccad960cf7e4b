package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class SpeedometerFragmentMembersInjector {

  /**
   * Writes navigator directly; the field must stay visible to this class.
   */
  public static void injectNavigator(SpeedometerFragment instance,
      Executor2 navigator) {
    instance.navigator = navigator;
  }
}
