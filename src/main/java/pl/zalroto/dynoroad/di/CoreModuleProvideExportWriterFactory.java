/*
 * Supplies the DebouncedTrigger made by CoreModule.provideExportWriter. build() asks the provider
 * for a DI on every call and hands it to the static provideExportWriter, and get() just returns
 * build(). Repeated calls each run the module method anew.
 */
package pl.zalroto.dynoroad.di;

import unnamed.DebouncedTrigger;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideExportWriterFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideExportWriterFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public DebouncedTrigger build() {
        return provideExportWriter(module, provider.get());
    }

    public static CoreModuleProvideExportWriterFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideExportWriterFactory(module, provider);
    }

    public static DebouncedTrigger provideExportWriter(CoreModule module, DI protocolVerifier) {
        // checkNotNull throws NullPointerException if the module yields null.
        return Preconditions.checkNotNull(module.provideExportWriter(protocolVerifier));
    }
}
