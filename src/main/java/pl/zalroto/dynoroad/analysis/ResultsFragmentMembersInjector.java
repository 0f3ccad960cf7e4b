package pl.zalroto.dynoroad.analysis;

import unnamed.Executor2;

/**
 * Single setter. It writes observeScheduler directly, so that field must stay non-private.
 */
public final class ResultsFragmentMembersInjector {

    public static void injectObserveScheduler(ResultsFragment instance, Executor2 observeScheduler) {
        instance.observeScheduler = observeScheduler;
    }
}
