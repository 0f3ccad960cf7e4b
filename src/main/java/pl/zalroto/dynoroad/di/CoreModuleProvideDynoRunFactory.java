/*
 * Supplies the ResultIdDebouncer made by CoreModule.provideDynoRun. get() forwards to build(),
 * which takes a DI from the provider on each call and passes it, with the module, to the static
 * provideDynoRun. No result is kept.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import unnamed.ResultIdDebouncer;

public final class CoreModuleProvideDynoRunFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideDynoRunFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public ResultIdDebouncer build() {
        return provideDynoRun(module, provider.get());
    }

    public static CoreModuleProvideDynoRunFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideDynoRunFactory(module, provider);
    }

    public static ResultIdDebouncer provideDynoRun(CoreModule module, DI localSyncWatcher) {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(module.provideDynoRun(localSyncWatcher));
    }
}
