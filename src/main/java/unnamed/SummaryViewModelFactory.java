/*
 * Produces SummaryViewModel instances from two providers, a PerformanceSelectionViewModel and a
 * StringResolverProvider. Each provide call resolves both, selection view model first, and passes
 * them through newInstance to the constructor in that order. create takes the providers in the
 * same order as the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SummaryViewModelFactory implements Factory {
    private final Provider<PerformanceSelectionViewModel> performanceSelectionViewModelProvider;

    /**
     * Holds a javax Provider of StringResolverProvider; calling get on it yields the resolver that
     * is passed to the view model.
     */
    private final Provider<StringResolverProvider> stringResolverProvider;

    public SummaryViewModelFactory(Provider<PerformanceSelectionViewModel> provider, Provider<StringResolverProvider> provider2) {
        this.performanceSelectionViewModelProvider = provider;
        this.stringResolverProvider = provider2;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SummaryViewModel provide() {
        return newInstance(this.performanceSelectionViewModelProvider.get(), this.stringResolverProvider.get());
    }

    public static SummaryViewModelFactory create(Provider<PerformanceSelectionViewModel> provider, Provider<StringResolverProvider> provider2) {
        return new SummaryViewModelFactory(provider, provider2);
    }

    public static SummaryViewModel newInstance(PerformanceSelectionViewModel performanceSelectionViewModel, StringResolverProvider stringResolverProvider) {
        return new SummaryViewModel(performanceSelectionViewModel, stringResolverProvider);
    }
}
