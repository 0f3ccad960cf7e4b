/*
 * Assembles a FirmwareRepositoryImpl from nine untagged Kodein bindings resolved in constructor
 * order: AuthRepository, ConnectivityObserver, FirmwareApi, Logger, OptionalFactory,
 * AppSchedulers, TokenStoreFacade, SettingsSource and RequestValidatorProvider. Each lookup builds
 * its key from a private nested TypeReference subclass. That subclass's captured supertype becomes
 * a generic type token paired with the raw class. The object itself is the function that receives
 * a binding context and returns the repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object SingletonBindings : (NoArgBindingDI<out Any>) -> FirmwareRepositoryImpl {
    override operator fun invoke(singleton: NoArgBindingDI<out Any>): FirmwareRepositoryImpl {
        // The binding context is treated as DirectDIAware to reach the directDI that performs
        // every lookup below. A context that is not DirectDIAware would throw ClassCastException
        // here.
        val scope = singleton as DirectDIAware
        // Arguments are evaluated left to right. If, say, TokenStoreFacade has no binding, the
        // first six lookups still run, then resolution stops before the repository exists. Adding
        // a constructor parameter means adding a lookup at the matching position and a token class
        // below.
        return FirmwareRepositoryImpl(scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(AuthRepositoryTypeToken().superType) as JVMTypeToken<AuthRepository>, AuthRepository::class.java)) as AuthRepository,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(ConnectivityMonitorTypeToken().superType) as JVMTypeToken<ConnectivityObserver>, ConnectivityObserver::class.java)) as ConnectivityObserver,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(FirmwareApiTypeToken().superType) as JVMTypeToken<FirmwareApi>, FirmwareApi::class.java)) as FirmwareApi,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(LoggerTypeToken().superType) as JVMTypeToken<Logger>, Logger::class.java)) as Logger,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(OptionalFactoryTypeToken().superType) as JVMTypeToken<OptionalFactory>, OptionalFactory::class.java)) as OptionalFactory,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(AppSchedulersTypeToken().superType) as JVMTypeToken<AppSchedulers>, AppSchedulers::class.java)) as AppSchedulers,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(TokenStoreFacadeTypeToken().superType) as JVMTypeToken<TokenStoreFacade>, TokenStoreFacade::class.java)) as TokenStoreFacade,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(SettingsSourceTypeToken().superType) as JVMTypeToken<SettingsSource>, SettingsSource::class.java)) as SettingsSource,scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(RequestValidatorProviderTypeToken().superType) as JVMTypeToken<RequestValidatorProvider>, RequestValidatorProvider::class.java)) as RequestValidatorProvider)
    }

    /**
     * Private token classes, one per dependency, instantiated only to read their captured
     * supertype.
     */
    private class AuthRepositoryTypeToken : TypeReference<AuthRepository>()
    /**
     * Captures ConnectivityObserver, the type passed as the repository's second argument.
     */
    private class ConnectivityMonitorTypeToken : TypeReference<ConnectivityObserver>()
    private class FirmwareApiTypeToken : TypeReference<FirmwareApi>()
    private class LoggerTypeToken : TypeReference<Logger>()
    private class OptionalFactoryTypeToken : TypeReference<OptionalFactory>()
    private class AppSchedulersTypeToken : TypeReference<AppSchedulers>()
    private class TokenStoreFacadeTypeToken : TypeReference<TokenStoreFacade>()
    private class SettingsSourceTypeToken : TypeReference<SettingsSource>()
    private class RequestValidatorProviderTypeToken : TypeReference<RequestValidatorProvider>()
}
