/*
 * Builds a FirmwareDataProvider by pulling its Logger and then its AppSchedulers out of the given
 * Kodein container and passing them to the constructor in that order. Each dependency is looked up
 * by an explicit type token built from a nested TypeReference subclass, with no tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object FirmwareDataProviderProvider : (DirectDI) -> FirmwareDataProvider {
    override fun invoke(bindProvider: DirectDI): FirmwareDataProvider {
        val binderAware = bindProvider as DirectDIAware
        // The TypeReference subclass records Logger as its generic supertype. The delegate pairs
        // that Type with the raw class so Kodein can match the binding.
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        val appSchedulersType: org.kodein.type.TypeToken<AppSchedulers> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(AppSchedulersTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.TypeToken<AppSchedulers>)
        val appSchedulers = (binderAware.directDI.Instance(appSchedulersType, null) as AppSchedulers)
        return FirmwareDataProvider(logger, appSchedulers)
    }

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class AppSchedulersTypeToken : org.kodein.type.TypeReference<AppSchedulers>()
}
