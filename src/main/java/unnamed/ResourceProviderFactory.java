/*
 * Builds UploadResultNotifier instances from three providers: an AbortHandler, an Android Context
 * and the app Resources. Each provide call resolves all three in that order and passes them
 * positionally through newInstance to the notifier constructor. The static create takes the
 * providers in the same order as the constructor, so generated component code must supply them in
 * that order.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;
import android.content.res.Resources;

import com.welvevia.dynoroad.core.utils.AbortHandler;

public final class ResourceProviderFactory implements Factory {
    private final Provider<AbortHandler> abortHandlerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<Resources> resourcesProvider;

    public ResourceProviderFactory(Provider<AbortHandler> provider, Provider<Context> provider2, Provider<Resources> provider3) {
        this.abortHandlerProvider = provider;
        this.contextProvider = provider2;
        this.resourcesProvider = provider3;
    }

    @Override
    public Object get() {
        return provide();
    }

    public UploadResultNotifier provide() {
        // Context and Resources come from separate providers, so nothing here ties the two
        // together; that pairing rests on their bindings.
        return newInstance(this.abortHandlerProvider.get(), this.contextProvider.get(), this.resourcesProvider.get());
    }

    public static ResourceProviderFactory create(Provider<AbortHandler> provider, Provider<Context> provider2, Provider<Resources> provider3) {
        return new ResourceProviderFactory(provider, provider2, provider3);
    }

    public static UploadResultNotifier newInstance(AbortHandler abortHandler, Context context, Resources resources) {
        return new UploadResultNotifier(abortHandler, context, resources);
    }
}
