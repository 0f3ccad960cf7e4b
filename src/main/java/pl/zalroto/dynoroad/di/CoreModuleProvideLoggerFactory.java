package pl.zalroto.dynoroad.di;

import unnamed.CarSyncStatus;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * get() returns Object for the Factory interface; build() gives a typed CarSyncStatus. Both go
 * through provider.get() afresh each time.
 */
public final class CoreModuleProvideLoggerFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    /**
     * Stores both references unchecked, so a null one fails only when build() runs.
     */
    public CoreModuleProvideLoggerFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public CarSyncStatus build() {
        return provideLogger(module, provider.get());
    }

    public static CoreModuleProvideLoggerFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideLoggerFactory(module, provider);
    }

    public static CarSyncStatus provideLogger(CoreModule module, Kodein anrWatcher) {
        return Preconditions2.checkNotNull(module.provideLogger(anrWatcher));
    }
}
