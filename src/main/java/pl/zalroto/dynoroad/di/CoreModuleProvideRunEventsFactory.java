/*
 * Supplies the AbstractIntervalMeasurer<Announceable.SpeedRange> made by
 * CoreModule.provideRunEvents. get() forwards to build(), which takes a DI from the provider and
 * hands it with the module to the static provideRunEvents. Each call runs the module method again.
 */
package pl.zalroto.dynoroad.di;

import unnamed.AbstractIntervalMeasurer;
import unnamed.Announceable;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideRunEventsFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideRunEventsFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // get() returns Object because Factory is implemented raw, while build() keeps the full
        // generic type.
        return build();
    }

    public AbstractIntervalMeasurer<Announceable.SpeedRange> build() {
        return provideRunEvents(module, provider.get());
    }

    public static CoreModuleProvideRunEventsFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideRunEventsFactory(module, provider);
    }

    public static AbstractIntervalMeasurer<Announceable.SpeedRange> provideRunEvents(CoreModule module, DI backgroundSyncWatcher) {
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNull(module.provideRunEvents(backgroundSyncWatcher));
    }
}
