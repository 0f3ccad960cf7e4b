/*
 * The only setter writes a Scheduler straight into uiThread; a null passes through, and later
 * calls overwrite.
 */
package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class MeasurementCardRightFragmentMembersInjector {

  public static void injectNavigator(MeasurementCardRightFragment instance,
      Scheduler fragmentBinding) {
    instance.uiThread = fragmentBinding;
  }
}
