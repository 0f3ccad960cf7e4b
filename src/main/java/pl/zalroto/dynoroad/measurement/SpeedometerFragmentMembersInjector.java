/*
 * A single static setter assigns the Scheduler to scheduler, with no null check; the last call
 * wins.
 */
package pl.zalroto.dynoroad.measurement;

import io.reactivex.rxjava3.core.Scheduler;

public final class SpeedometerFragmentMembersInjector {

  public static void injectNavigator(SpeedometerFragment instance,
      Scheduler navigator) {
    instance.scheduler = navigator;
  }
}
