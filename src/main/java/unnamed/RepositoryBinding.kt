/*
 * Builds a CarDeletionFlows, aliased Repository, from six untagged dependencies in the Kodein
 * container, passed positionally to its constructor. Through the aliases, the CarMutator lookup is
 * for CarsRepository and the MeasurementSaver lookup is for MeasurementsApi2. Each nested
 * TypeReference subclass captures its type argument as the token for one lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken
import unnamed.CarDeletionFlows as Repository
import unnamed.CarsRepository as CarMutator
import unnamed.MeasurementsApi2 as MeasurementSaver

object RepositoryBinding : Function1<DirectDI, Repository> {
    override fun invoke(bindSingleton: DirectDI): Repository {
        val context = bindSingleton as DirectDIAware
        // Arguments are positional and must follow the Repository constructor's order. Each lookup
        // uses a null tag, so only the untagged binding of each type is chosen, never a tagged
        // one.
        return Repository(
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(CarStoreFacadeTypeReference().superType) as JVMTypeToken<CarStoreFacade>, CarStoreFacade::class.java), null) as CarStoreFacade,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(CarMutatorTypeReference().superType) as JVMTypeToken<CarMutator>, CarMutator::class.java), null) as CarMutator,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeReference().superType) as JVMTypeToken<Logger>, Logger::class.java), null) as Logger,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(MeasurementResultStoreFacadeTypeReference().superType) as JVMTypeToken<MeasurementResultStoreFacade>, MeasurementResultStoreFacade::class.java), null) as MeasurementResultStoreFacade,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(MeasurementSaverTypeReference().superType) as JVMTypeToken<MeasurementSaver>, MeasurementSaver::class.java), null) as MeasurementSaver,
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(OptionalFactoryTypeReference().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java), null) as OptionalFactory
        )
    }

    /**
     * Taking superType on an instance yields the type argument, here CarStoreFacade, and typeToken
     * turns that into the token used in the matching lookup above.
     */
    class CarStoreFacadeTypeReference : org.kodein.type.TypeReference<CarStoreFacade>()
    class CarMutatorTypeReference : org.kodein.type.TypeReference<CarMutator>()
    class LoggerTypeReference : org.kodein.type.TypeReference<Logger>()
    class MeasurementResultStoreFacadeTypeReference : org.kodein.type.TypeReference<MeasurementResultStoreFacade>()
    class MeasurementSaverTypeReference : org.kodein.type.TypeReference<MeasurementSaver>()
    class OptionalFactoryTypeReference : org.kodein.type.TypeReference<OptionalFactory>()
}
