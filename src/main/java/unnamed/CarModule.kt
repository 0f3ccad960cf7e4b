/*
 * Registers three bindings on the given Kodein builder, and each one pulls its constructor
 * arguments from other bindings through instance(). DriveSystemTranslatorHolder is shared as one
 * instance. CarsSource is built anew on each lookup. A single CarValidationRepository is exposed
 * under the Gateway type.
 */
package unnamed

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

fun bindDependencies(builderDelegate: DI.Builder) {
    with(builderDelegate) {
        bindSingleton<DriveSystemTranslatorHolder> {
            DriveSystemTranslatorHolder(instance())
        }
        // Because this is a provider binding, every retrieval creates a fresh CarsSource with its
        // own combined stream.
        bindProvider<CarsSource> {
            CarsSource(
                carStoreFacade = instance(),
                measurementResultStoreFacade = instance(),
                performanceResultStoreFacade = instance(),
                schedulers = instance()
            )
        }
        bind<Gateway>() with singleton {
            CarValidationRepository(
                mValidationRulesStoreFacade = instance(),
                mValidators = instance()
            )
        }
    }
}
