package pl.zalroto.dynoroad.di;

import unnamed.AbstractIntervalMeasurer;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * build() keeps the AbstractIntervalMeasurer<Float> type that get() widens to Object, so a caller
 * going through Factory needs an unchecked cast. Every call reaches the provider and the module
 * anew.
 */
public final class CoreModuleProvideSensorFeedFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideSensorFeedFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public AbstractIntervalMeasurer<Float> build() {
        return provideSensorFeed(module, provider.get());
    }

    public static CoreModuleProvideSensorFeedFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideSensorFeedFactory(module, provider);
    }

    public static AbstractIntervalMeasurer<Float> provideSensorFeed(CoreModule module, Kodein coreVariables) {
        return Preconditions2.checkNotNull(module.provideSensorFeed(coreVariables));
    }
}
