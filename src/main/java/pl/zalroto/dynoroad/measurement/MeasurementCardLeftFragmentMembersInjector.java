package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class MeasurementCardLeftFragmentMembersInjector {

  /**
   * Executor2 is stored in fragmentBinding, which must stay non-private.
   */
  public static void injectNavigator(MeasurementCardLeftFragment instance,
      Executor2 fragmentBinding) {
    instance.fragmentBinding = fragmentBinding;
  }
}
