/*
 * Supplies the ItemRepository that CoreModule.provideAlarmRules builds from a Kodein DI. get()
 * forwards to build(), which takes a DI from the provider and passes it, with the module, to the
 * static provideAlarmRules. Nothing is cached, so every get() calls the module again.
 */
package pl.zalroto.dynoroad.di;

import dagger.internal.Factory;
import unnamed.ItemRepository;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideAlarmRulesFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideAlarmRulesFactory(CoreModule module, Provider<DI> provider) {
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

    public static CoreModuleProvideAlarmRulesFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideAlarmRulesFactory(module, provider);
    }

    public static ItemRepository provideAlarmRules(CoreModule module, DI alarmDao) {
        // A null from the module ends in a NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNull(module.provideAlarmRules(alarmDao));
    }
}
