/*
 * Supplies new PerformanceRequestMapper instances, which need no dependencies, through one shared
 * factory object. getInstance returns the holder's instance, created on first use by the JVM's
 * thread-safe class initialisation.
 */
package unnamed;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory {
    private static final class InstanceHolder {
        private static final SingletonFactory instance = new SingletonFactory();
    }

    public static SingletonFactory getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public Object get() {
        return provide();
    }

    public PerformanceRequestMapper provide() {
        // Each call constructs a new mapper; only the factory is shared.
        return create();
    }

    public static PerformanceRequestMapper create() {
        return new PerformanceRequestMapper();
    }
}
