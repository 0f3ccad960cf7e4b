package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.type.JVMTypeToken

/**
 * Builds Repository from six untagged container lookups, one per constructor parameter.
 */
object RepositoryBinding : Function1<InstanceResolver, Repository> {
    override fun invoke(bindSingleton: InstanceResolver): Repository {
        // Fails with ClassCastException unless the resolver is also a BindingContext.
        val context = bindSingleton as BindingContext
        // Arguments are positional. Reordering these lines without reordering the constructor
        // parameters breaks compilation, or breaks the casts at runtime.
        return Repository(
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(CarStoreFacadeTypeReference().superType) as JVMTypeToken<CarStoreFacade>, CarStoreFacade::class.java), null) as CarStoreFacade,
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(CarMutatorTypeReference().superType) as JVMTypeToken<CarMutator>, CarMutator::class.java), null) as CarMutator,
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(LoggerTypeReference().superType) as JVMTypeToken<Logger>, Logger::class.java), null) as Logger,
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(MeasurementResultStoreFacadeTypeReference().superType) as JVMTypeToken<MeasurementResultStoreFacade>, MeasurementResultStoreFacade::class.java), null) as MeasurementResultStoreFacade,
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(MeasurementSaverTypeReference().superType) as JVMTypeToken<MeasurementSaver>, MeasurementSaver::class.java), null) as MeasurementSaver,
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(OptionalFactoryTypeReference().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java), null) as OptionalFactory
        )
    }

    /**
     * Each dependency has its own subclass so that its type argument survives erasure and can be
     * read from superType. The class names match the types they capture.
     */
    class CarStoreFacadeTypeReference : org.kodein.type.TypeReference<CarStoreFacade>()
    class CarMutatorTypeReference : org.kodein.type.TypeReference<CarMutator>()
    class LoggerTypeReference : org.kodein.type.TypeReference<Logger>()
    class MeasurementResultStoreFacadeTypeReference : org.kodein.type.TypeReference<MeasurementResultStoreFacade>()
    class MeasurementSaverTypeReference : org.kodein.type.TypeReference<MeasurementSaver>()
    class OptionalFactoryTypeReference : org.kodein.type.TypeReference<OptionalFactory>()
}
