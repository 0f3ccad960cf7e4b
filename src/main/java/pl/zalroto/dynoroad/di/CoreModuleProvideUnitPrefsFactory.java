package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.Kodein;
import unnamed.PerformanceSyncWatcher;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * build() pulls a Kodein from the provider each time and hands it to module.provideUnitPrefs,
 * keeping nothing between calls.
 */
public final class CoreModuleProvideUnitPrefsFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    /**
     * A null module or provider is stored without complaint and fails at the first build() call.
     */
    public CoreModuleProvideUnitPrefsFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public PerformanceSyncWatcher build() {
        return provideUnitPrefs(module, provider.get());
    }

    public static CoreModuleProvideUnitPrefsFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideUnitPrefsFactory(module, provider);
    }

    public static PerformanceSyncWatcher provideUnitPrefs(CoreModule module, Kodein hardwareErrorMonitor) {
        return Preconditions2.checkNotNull(module.provideUnitPrefs(hardwareErrorMonitor));
    }
}
