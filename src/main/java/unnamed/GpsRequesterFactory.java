/*
 * Dagger factory for GpsRequester: each get or provide takes a CommandCallbacks from the stored
 * provider and builds a new GpsRequester with it. The static newInstance skips the provider when
 * the callbacks are already available.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GpsRequesterFactory implements Factory {
    private final Provider<CommandCallbacks> provider;

    public GpsRequesterFactory(Provider<CommandCallbacks> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public GpsRequester provide() {
        return newInstance(this.provider.get());
    }

    public static GpsRequesterFactory create(Provider<CommandCallbacks> provider) {
        return new GpsRequesterFactory(provider);
    }

    public static GpsRequester newInstance(CommandCallbacks commandCallbacks) {
        return new GpsRequester(commandCallbacks);
    }
}
