package pl.zalroto.dynoroad.di;

import unnamed.DebouncedTrigger;
import unnamed.Factory;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Produces a DebouncedTrigger per call through module.provideExportWriter. The constructor accepts
 * null references without complaint, and any failure appears only when get() or build() first
 * runs.
 */
public final class CoreModuleProvideExportWriterFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideExportWriterFactory(CoreModule module, Provider<Kodein> provider) {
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

    public static CoreModuleProvideExportWriterFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideExportWriterFactory(module, provider);
    }

    public static DebouncedTrigger provideExportWriter(CoreModule module, Kodein protocolVerifier) {
        return Preconditions2.checkNotNull(module.provideExportWriter(protocolVerifier));
    }
}
