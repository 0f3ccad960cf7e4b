/*
 * Three static setters give a PerformancesFragment its PerformanceItemFactory,
 * StringResolverProvider and Scheduler by direct field assignment, with no validation and no
 * required order.
 */
package pl.zalroto.dynoroad.analysis;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.PerformanceItemFactory;
import unnamed.StringResolverProvider;

public final class PerformancesFragmentMembersInjector {

    public static void injectDataSource(
            PerformancesFragment instance, PerformanceItemFactory dataSource) {
        instance.dataSource = dataSource;
    }

    public static void injectSettings(
            PerformancesFragment instance, StringResolverProvider settings) {
        instance.settings = settings;
    }

    public static void injectScheduler3(PerformancesFragment instance, Scheduler scheduler) {
        // The scheduler goes into backgroundScheduler, and a second call overwrites the first
        // value.
        instance.backgroundScheduler = scheduler;
    }
}
