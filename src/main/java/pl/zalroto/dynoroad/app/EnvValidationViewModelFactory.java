/*
 * Builds an EnvValidationViewModel from a VersionValidationRepository supplied by a Provider.
 * get() delegates to build(), which asks the provider again on every call and passes the result to
 * the static provide().
 */
package pl.zalroto.dynoroad.app;

import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.VersionValidationRepository;

public final class EnvValidationViewModelFactory implements Factory {

    private final Provider<VersionValidationRepository> provider;

    public EnvValidationViewModelFactory(Provider<VersionValidationRepository> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public EnvValidationViewModel build() {
        return provide(provider.get());
    }

    public static EnvValidationViewModelFactory create(Provider<VersionValidationRepository> provider) {
        return new EnvValidationViewModelFactory(provider);
    }

    /**
     * This is the static form for callers that already hold a repository, and it creates a new
     * view model on each call.
     */
    public static EnvValidationViewModel provide(VersionValidationRepository repository) {
        return new EnvValidationViewModel(repository);
    }
}
