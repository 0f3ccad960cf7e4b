/*
 * Stateless factory for PermissionChecker, with one shared factory instance held lazily in a
 * nested holder class.
 */
package pl.zalroto.dynoroad.utils;

import dagger.internal.Factory;

public final class PermissionCheckerFactory implements Factory {
    /**
     * The JVM initializes SingletonHolder on first access to INSTANCE, so getInstance returns one
     * factory, created on first call without explicit locking.
     */
    private static final class SingletonHolder {
        private static final PermissionCheckerFactory INSTANCE = new PermissionCheckerFactory();
    }

    @Override
    public Object get() {
        return create();
    }

    public PermissionChecker create() {
        return createChecker();
    }

    public static PermissionCheckerFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static PermissionChecker createChecker() {
        return new PermissionChecker();
    }
}
