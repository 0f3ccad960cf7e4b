package pl.zalroto.dynoroad.utils;

import android.content.Context;

import unnamed.cdy;
import unnamed.ckq;

/**
 * Each d() or create() call builds a new ExternalLinkOpener from the provided Context.
 */
public final class AppResourcesFactory implements cdy {
    private final ckq<Context> contextProvider;

    @Override
    public Object d() {
        return create();
    }

    public AppResourcesFactory(ckq<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public ExternalLinkOpener create() {
        // Asks the context provider again on every call.
        return newInstance(contextProvider.d());
    }

    public static AppResourcesFactory of(ckq<Context> contextProvider) {
        return new AppResourcesFactory(contextProvider);
    }

    public static ExternalLinkOpener newInstance(Context context) {
        return new ExternalLinkOpener(context);
    }
}
