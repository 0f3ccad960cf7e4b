/*
 * Creates an HwStatsRepository from an ItemRepository, a Logger and an AppSchedulers. Each is
 * resolved from the Kodein container by an explicit type token and passed to the constructor in
 * lookup order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object HwStatsRepositorySingleton : (DirectDI) -> HwStatsRepository {
    override fun invoke(bindSingleton: DirectDI): HwStatsRepository {
        val binderAware = bindSingleton as DirectDIAware
        // The token pairs the Type read from ItemRepositoryTypeToken's superType with
        // ItemRepository's raw class. Instance then finds the binding for that type with a null
        // tag and throws if none exists.
        val itemRepositoryType: org.kodein.type.TypeToken<ItemRepository> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ItemRepositoryTypeToken().superType) as org.kodein.type.JVMTypeToken<ItemRepository>, ItemRepository::class.java) as org.kodein.type.TypeToken<ItemRepository>)
        val itemRepository = (binderAware.directDI.Instance(itemRepositoryType, null) as ItemRepository)
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        val appSchedulersType: org.kodein.type.TypeToken<AppSchedulers> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(AppSchedulersTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.TypeToken<AppSchedulers>)
        val appSchedulers = (binderAware.directDI.Instance(appSchedulersType, null) as AppSchedulers)
        // Returns a new repository on each call. Whether callers share it is decided by the
        // binding that uses this function.
        return HwStatsRepository(itemRepository, logger, appSchedulers)
    }

    /**
     * A fresh instance of each token class is created on every call, and only its generic
     * supertype is read.
     */
    class ItemRepositoryTypeToken : org.kodein.type.TypeReference<ItemRepository>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class AppSchedulersTypeToken : org.kodein.type.TypeReference<AppSchedulers>()
}
