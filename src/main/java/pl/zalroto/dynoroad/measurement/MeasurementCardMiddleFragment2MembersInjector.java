/*
 * One static setter stores a Scheduler in the fragment's uiThread field, which must stay
 * package-visible.
 */
package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class MeasurementCardMiddleFragment2MembersInjector {

  public static void injectNavigator(MeasurementCardMiddleFragment2 instance,
      Scheduler fragmentBinding) {
    instance.uiThread = fragmentBinding;
  }
}
