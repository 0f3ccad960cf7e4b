package pl.zalroto.dynoroad.di;

import unnamed.Factory;
import unnamed.ItemRepository;
import unnamed.Kodein;
import unnamed.Preconditions2;
import unnamed.Provider;

/**
 * Yields an ItemRepository from module.provideAlarmRules. Calling get() twice calls the provider
 * and the module twice, so whether the two results are the same object depends entirely on those
 * two.
 */
public final class CoreModuleProvideAlarmRulesFactory implements Factory {

    private final CoreModule module;

    private final Provider<Kodein> provider;

    public CoreModuleProvideAlarmRulesFactory(CoreModule module, Provider<Kodein> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public ItemRepository build() {
        return provideAlarmRules(module, provider.get());
    }

    public static CoreModuleProvideAlarmRulesFactory create(CoreModule module, Provider<Kodein> provider) {
        return new CoreModuleProvideAlarmRulesFactory(module, provider);
    }

    public static ItemRepository provideAlarmRules(CoreModule module, Kodein alarmDao) {
        return Preconditions2.checkNotNull(module.provideAlarmRules(alarmDao));
    }
}
