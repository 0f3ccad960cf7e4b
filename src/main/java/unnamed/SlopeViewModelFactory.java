/*
 * Dagger factory producing a new SlopeViewModel around the RouteRecorder that the stored provider
 * yields at call time. get and provide share the same path through newInstance, which also serves
 * callers that already hold a recorder.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlopeViewModelFactory implements Factory {
    private final Provider<RouteRecorder> provider;

    public SlopeViewModelFactory(Provider<RouteRecorder> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public SlopeViewModel provide() {
        return newInstance(this.provider.get());
    }

    public static SlopeViewModelFactory create(Provider<RouteRecorder> provider) {
        return new SlopeViewModelFactory(provider);
    }

    public static SlopeViewModel newInstance(RouteRecorder routeRecorder) {
        return new SlopeViewModel(routeRecorder);
    }
}
