/*
 * Builds ActionViewModel objects for Dagger from a NavigationViewModel provider. The provider is
 * stored at construction and only queried when provide or get runs, so each call yields a new
 * ActionViewModel wrapping whatever that provider returns at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActionViewModelFactory implements Factory {
    private final Provider<NavigationViewModel> provider;

    public ActionViewModelFactory(Provider<NavigationViewModel> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    /**
     * newInstance is also usable directly when the NavigationViewModel is already at hand.
     */
    public ActionViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static ActionViewModelFactory create(Provider<NavigationViewModel> provider) {
        return new ActionViewModelFactory(provider);
    }

    public static ActionViewModel newInstance(NavigationViewModel navigationViewModel) {
        return new ActionViewModel(navigationViewModel);
    }
}
