package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class SaveVehicleDataFragmentMembersInjector {

  /**
   * Scheduler goes into screen; the field must stay non-private.
   */
  public static void injectNavigator(SaveVehicleDataFragment instance,
      Scheduler navigator) {
    instance.screen = navigator;
  }
}
