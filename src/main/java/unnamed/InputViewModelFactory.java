/*
 * Supplies InputViewModel instances to Dagger, each built around a ModelInputPresenter obtained
 * from the held provider. Resolution happens on every provide call rather than once, so presenter
 * sharing depends only on how that provider is bound.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InputViewModelFactory implements Factory {
    private final Provider<ModelInputPresenter> provider;

    public InputViewModelFactory(Provider<ModelInputPresenter> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public InputViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static InputViewModelFactory create(Provider<ModelInputPresenter> provider) {
        return new InputViewModelFactory(provider);
    }

    public static InputViewModel newInstance(ModelInputPresenter modelInputPresenter) {
        return new InputViewModel(modelInputPresenter);
    }
}
