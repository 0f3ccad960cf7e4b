/*
 * Supplies the BasePerformanceModel<Float> made by CoreModule.provideFloatChannel. build() fetches
 * a DI from the provider and passes it with the module to the static provideFloatChannel. get()
 * forwards to build() on each call, without caching.
 */
package pl.zalroto.dynoroad.di;

import unnamed.BasePerformanceModel;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideFloatChannelFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideFloatChannelFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Factory is implemented without a type argument, so get() returns Object, and typed
        // callers should use build().
        return build();
    }

    public BasePerformanceModel<Float> build() {
        return provideFloatChannel(module, provider.get());
    }

    public static CoreModuleProvideFloatChannelFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideFloatChannelFactory(module, provider);
    }

    public static BasePerformanceModel<Float> provideFloatChannel(CoreModule module, DI busDataSource) {
        // A null result from the module throws NullPointerException here.
        return Preconditions.checkNotNull(module.provideFloatChannel(busDataSource));
    }
}
