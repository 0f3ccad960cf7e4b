package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger

/**
 * Builds a FirmwareDataProvider from the untagged Logger and AppSchedulers bindings.
 */
object FirmwareDataProviderProvider : (Binder) -> FirmwareDataProvider {
    override fun invoke(bindProvider: Binder): FirmwareDataProvider {
        // Throws ClassCastException when the binder does not implement BinderAware.
        val binderAware = bindProvider as BinderAware
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        val appSchedulersType: org.kodein.type.o<AppSchedulers> = (org.kodein.type.d(org.kodein.type.p.a(AppSchedulersTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.o<AppSchedulers>)
        val appSchedulers = (binderAware.binder.instance(appSchedulersType, null) as AppSchedulers)
        return FirmwareDataProvider(logger, appSchedulers)
    }

    /**
     * Subclassing TypeReference keeps the type argument in the generic superclass, where superType
     * reads it.
     */
    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class AppSchedulersTypeToken : org.kodein.type.TypeReference<AppSchedulers>()
}
