/*
 * Builds a FwUpdateFetchFlow by pulling six untagged dependencies from the Kodein container and
 * passing them positionally to its constructor: ExecutorProvider, CommandFactory, Logger,
 * OptionalFactory, FwDataProvider and AppSchedulers. Each nested TypeReference subclass supplies
 * the generic type for one lookup, wrapped with its raw class so the container can match the
 * binding key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object FwUpdateFetchFlowFactory : (DirectDI) -> FwUpdateFetchFlow {
    override operator fun invoke(bindSingleton: DirectDI): FwUpdateFetchFlow {
        // The cast only gives access to the directDI that performs the lookups below.
        val scope = bindSingleton as DirectDIAware
        // The six lookups run in argument order and must match the constructor's parameter order.
        // For example, with no CommandFactory bound, the ExecutorProvider lookup succeeds, the
        // second lookup then fails, and no flow is returned.
        return FwUpdateFetchFlow(scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(ExecutorProviderTypeRef().superType) as JVMTypeToken<ExecutorProvider>, ExecutorProvider::class.java)) as ExecutorProvider,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(CommandFactoryTypeRef().superType) as JVMTypeToken<CommandFactory>, CommandFactory::class.java)) as CommandFactory,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(LoggerTypeRef().superType) as JVMTypeToken<Logger>, Logger::class.java)) as Logger,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(OptionalFactoryTypeRef().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java)) as OptionalFactory,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(FwDataProviderTypeRef().superType) as JVMTypeToken<FwDataProvider>, FwDataProvider::class.java)) as FwDataProvider,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(AppSchedulersTypeRef().superType) as JVMTypeToken<AppSchedulers>, AppSchedulers::class.java)) as AppSchedulers)
    }
    /**
     * One TypeReference per dependency, each created fresh per call only to read its captured
     * supertype.
     */
    class ExecutorProviderTypeRef : TypeReference<ExecutorProvider>()
    class CommandFactoryTypeRef : TypeReference<CommandFactory>()
    class LoggerTypeRef : TypeReference<Logger>()
    class OptionalFactoryTypeRef : TypeReference<OptionalFactory>()
    class FwDataProviderTypeRef : TypeReference<FwDataProvider>()
    class AppSchedulersTypeRef : TypeReference<AppSchedulers>()
}
