package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class MeasurementCardRightFragmentMembersInjector {

  /**
   * Assigns fragmentBinding directly, so it cannot be made private.
   */
  public static void injectNavigator(MeasurementCardRightFragment instance,
      Executor2 fragmentBinding) {
    instance.fragmentBinding = fragmentBinding;
  }
}
