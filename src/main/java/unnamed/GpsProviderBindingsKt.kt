/*
 * Registers singletons with a Kodein DI builder for car form processing, vehicle selection and the
 * location settings command. Also offers a check that a command token is a ResolutionParams.
 */
package unnamed

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Kotlin assert runs its check only when JVM assertions are enabled, so otherwise any token
 * passes.
 */
fun CommandCallbacks.CommandToken.assertParameters() =
    assert(this is ResolutionParams) { "parameters must be an instance of GpsProviderParametersImpl!" }

/**
 * Each singleton is created lazily on first request, and each instance() resolves a constructor
 * argument by type.
 */
fun registerBindings(parameters: AppParameters, builderDelegate: DI.Builder) {
    builderDelegate.bindSingleton<CarFormProcessor> {
        CarFormProcessor(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    builderDelegate.bind<CommandCallbacks>() with builderDelegate.singleton {
        GpsProviderLocationSettingsProvider(parameters)
    }
    builderDelegate.bindSingleton<VehicleSelectionRepository> {
        VehicleSelectionRepository(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
}
