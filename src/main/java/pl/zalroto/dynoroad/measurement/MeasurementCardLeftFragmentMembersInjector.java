package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class MeasurementCardLeftFragmentMembersInjector {

  /**
   * Scheduler is stored in fragmentBinding, which must stay non-private.
   */
  public static void injectNavigator(MeasurementCardLeftFragment instance,
      Scheduler fragmentBinding) {
    instance.uiThread = fragmentBinding;
  }
}
