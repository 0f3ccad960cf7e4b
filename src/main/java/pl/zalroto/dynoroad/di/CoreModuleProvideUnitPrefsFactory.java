/*
 * Supplies the PerformanceSyncWatcher made by CoreModule.provideUnitPrefs. build() fetches a DI
 * from the provider each time and hands it with the module to the static provideUnitPrefs, and
 * get() simply returns build(). No instance is kept.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import org.kodein.di.DI;
import unnamed.PerformanceSyncWatcher;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideUnitPrefsFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideUnitPrefsFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideUnitPrefsFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideUnitPrefsFactory(module, provider);
    }

    public static PerformanceSyncWatcher provideUnitPrefs(CoreModule module, DI hardwareErrorMonitor) {
        // If the module returns null, checkNotNull throws NullPointerException.
        return Preconditions.checkNotNull(module.provideUnitPrefs(hardwareErrorMonitor));
    }
}
