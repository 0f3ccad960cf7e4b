/*
 * A single static setter stores the given Scheduler in a ResultsFragment's observeScheduler field
 * without checking it.
 */
package pl.zalroto.dynoroad.analysis;

import io.reactivex.rxjava3.core.Scheduler;

public final class ResultsFragmentMembersInjector {

    public static void injectObserveScheduler(ResultsFragment instance, Scheduler observeScheduler) {
        instance.observeScheduler = observeScheduler;
    }
}
