/*
 * Supplies the AbstractIntervalMeasurer<Float> made by CoreModule.provideSensorFeed. build() asks
 * the provider for a DI on every call and passes it, with the stored module, to the static
 * provideSensorFeed. get() only forwards to build(), with no caching.
 */
package pl.zalroto.dynoroad.di;

import unnamed.AbstractIntervalMeasurer;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideSensorFeedFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideSensorFeedFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideSensorFeedFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideSensorFeedFactory(module, provider);
    }

    public static AbstractIntervalMeasurer<Float> provideSensorFeed(CoreModule module, DI coreVariables) {
        // checkNotNull throws NullPointerException if the module yields null.
        return Preconditions.checkNotNull(module.provideSensorFeed(coreVariables));
    }
}
