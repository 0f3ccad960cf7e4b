/*
 * Builds RateAppAction objects for Dagger-style injection. The held provider supplies an
 * ExternalLinkOpener on every create call, and newDataSource wraps that opener without touching
 * the provider.
 */
package pl.zalroto.dynoroad.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() or createDataSource() call builds a new RateAppAction.
 */
public final class DataSourceFactory implements Factory {
    private final Provider<ExternalLinkOpener> appResourcesProvider;

    /**
     * Returns Object because Factory is implemented raw, and the value is a RateAppAction.
     */
    @Override
    public Object get() {
        return createDataSource();
    }

    public DataSourceFactory(Provider<ExternalLinkOpener> appResourcesProvider) {
        this.appResourcesProvider = appResourcesProvider;
    }

    public RateAppAction createDataSource() {
        return newDataSource(appResourcesProvider.get());
    }

    public static DataSourceFactory of(Provider<ExternalLinkOpener> appResourcesProvider) {
        return new DataSourceFactory(appResourcesProvider);
    }

    public static RateAppAction newDataSource(ExternalLinkOpener appResources) {
        return new RateAppAction(appResources);
    }
}
