package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;
import unnamed.ResultIdDebouncer;

/**
 * Each get() produces a ResultIdDebouncer from a fresh provider lookup. A caller that needs one
 * shared instance has to keep the first result itself or rely on the module.
 */
public final class CoreModuleProvideDynoRunFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideDynoRunFactory(CoreModule module, Provider<Kodein> provider) {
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

    public static CoreModuleProvideDynoRunFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideDynoRunFactory(module, provider);
    }

    public static ResultIdDebouncer provideDynoRun(CoreModule module, Kodein localSyncWatcher) {
        return Preconditions2.checkNotNull(module.provideDynoRun(localSyncWatcher));
    }
}
