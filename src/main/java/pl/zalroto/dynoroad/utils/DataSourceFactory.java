package pl.zalroto.dynoroad.utils;

import unnamed.cdy;
import unnamed.ckq;

/**
 * Each d() or createDataSource() call builds a new RateAppAction.
 */
public final class DataSourceFactory implements cdy {
    private final ckq<ExternalLinkOpener> appResourcesProvider;

    @Override
    public Object d() {
        return createDataSource();
    }

    public DataSourceFactory(ckq<ExternalLinkOpener> appResourcesProvider) {
        this.appResourcesProvider = appResourcesProvider;
    }

    public RateAppAction createDataSource() {
        // Asks the provider again on every call rather than holding one ExternalLinkOpener.
        return newDataSource(appResourcesProvider.d());
    }

    public static DataSourceFactory of(ckq<ExternalLinkOpener> appResourcesProvider) {
        return new DataSourceFactory(appResourcesProvider);
    }

    /**
     * Builds the object directly, without going through any provider.
     */
    public static RateAppAction newDataSource(ExternalLinkOpener appResources) {
        return new RateAppAction(appResources);
    }
}
