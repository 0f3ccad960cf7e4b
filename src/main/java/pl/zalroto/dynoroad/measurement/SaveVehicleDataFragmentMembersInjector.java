package pl.zalroto.dynoroad.measurement;

import unnamed.Executor2;

public final class SaveVehicleDataFragmentMembersInjector {

  /**
   * Executor2 goes into scheduler7; the field must stay non-private.
   */
  public static void injectNavigator(SaveVehicleDataFragment instance,
      Executor2 navigator) {
    instance.scheduler7 = navigator;
  }
}
