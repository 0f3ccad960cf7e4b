/*
 * Supplies the DeviceFwUpdateViewModelBase made by CoreModule.provideCrashReporter. get() forwards
 * to build(), which takes a DI from the provider and passes it with the module to the static
 * provideCrashReporter. Nothing is cached, so each call repeats the module call.
 */
package pl.zalroto.dynoroad.di;

import unnamed.DeviceFwUpdateViewModelBase;
import dagger.internal.Factory;
import org.kodein.di.DI;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModuleProvideCrashReporterFactory implements Factory {

    private final CoreModule module;

    private final Provider<DI> provider;

    public CoreModuleProvideCrashReporterFactory(CoreModule module, Provider<DI> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return build();
    }

    public DeviceFwUpdateViewModelBase build() {
        return provideCrashReporter(module, provider.get());
    }

    public static CoreModuleProvideCrashReporterFactory create(CoreModule module, Provider<DI> provider) {
        return new CoreModuleProvideCrashReporterFactory(module, provider);
    }

    public static DeviceFwUpdateViewModelBase provideCrashReporter(CoreModule module, DI crashlytics) {
        // If the module returns null, checkNotNull throws NullPointerException before anything is
        // returned.
        return Preconditions.checkNotNull(module.provideCrashReporter(crashlytics));
    }
}
