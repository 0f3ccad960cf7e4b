package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class MeasurementCardMiddleFragment2MembersInjector {

  /**
   * Writes fragmentBinding directly; the field must stay visible to this class.
   */
  public static void injectNavigator(MeasurementCardMiddleFragment2 instance,
      Executor2 fragmentBinding) {
    instance.fragmentBinding = fragmentBinding;
  }
}
