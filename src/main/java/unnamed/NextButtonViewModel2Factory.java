/*
 * Builds NextButtonViewModel2 objects that wrap a NextButtonViewModel taken from the stored
 * provider. Each provide call asks the provider again and constructs a new wrapper through
 * newInstance; create lets generated code build the factory from a provider in one static call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NextButtonViewModel2Factory implements Factory {
    private final Provider<NextButtonViewModel> provider;

    public NextButtonViewModel2Factory(Provider<NextButtonViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public NextButtonViewModel2 provide() {
        return newInstance(this.provider.get());
    }

    public static NextButtonViewModel2Factory create(Provider<NextButtonViewModel> provider) {
        return new NextButtonViewModel2Factory(provider);
    }

    public static NextButtonViewModel2 newInstance(NextButtonViewModel nextButtonViewModel) {
        return new NextButtonViewModel2(nextButtonViewModel);
    }
}
