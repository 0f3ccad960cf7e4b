/*
 * Dagger-style factory that keeps a Context provider. On each create it asks that provider for a
 * Context and passes it to the ExternalLinkOpener constructor through newInstance.
 */
package pl.zalroto.dynoroad.utils;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() or create() call builds a new ExternalLinkOpener from the provided Context.
 */
public final class AppResourcesFactory implements Factory {
    private final Provider<Context> contextProvider;

    /**
     * The Factory interface is used without a type argument, so this returns Object and callers
     * must cast it to ExternalLinkOpener.
     */
    @Override
    public Object get() {
        return create();
    }

    public AppResourcesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public ExternalLinkOpener create() {
        return newInstance(contextProvider.get());
    }

    /**
     * Equivalent to the constructor, offered as a static entry point.
     */
    public static AppResourcesFactory of(Provider<Context> contextProvider) {
        return new AppResourcesFactory(contextProvider);
    }

    public static ExternalLinkOpener newInstance(Context context) {
        return new ExternalLinkOpener(context);
    }
}
