package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger

/**
 * Builds HwStatsRepository from the untagged ItemRepository, Logger and AppSchedulers bindings.
 */
object HwStatsRepositorySingleton : (Binder) -> HwStatsRepository {
    override fun invoke(bindSingleton: Binder): HwStatsRepository {
        // Throws ClassCastException when the binder passed in is not BinderAware.
        val binderAware = bindSingleton as BinderAware
        val itemRepositoryType: org.kodein.type.o<ItemRepository> = (org.kodein.type.d(org.kodein.type.p.a(ItemRepositoryTypeToken().superType) as org.kodein.type.JVMTypeToken<ItemRepository>, ItemRepository::class.java) as org.kodein.type.o<ItemRepository>)
        val itemRepository = (binderAware.binder.instance(itemRepositoryType, null) as ItemRepository)
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        val appSchedulersType: org.kodein.type.o<AppSchedulers> = (org.kodein.type.d(org.kodein.type.p.a(AppSchedulersTypeToken().superType) as org.kodein.type.JVMTypeToken<AppSchedulers>, AppSchedulers::class.java) as org.kodein.type.o<AppSchedulers>)
        val appSchedulers = (binderAware.binder.instance(appSchedulersType, null) as AppSchedulers)
        // Positional order is itemRepository, logger, appSchedulers. Keep it in step with the
        // constructor.
        return HwStatsRepository(itemRepository, logger, appSchedulers)
    }

    class ItemRepositoryTypeToken : org.kodein.type.TypeReference<ItemRepository>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()

    class AppSchedulersTypeToken : org.kodein.type.TypeReference<AppSchedulers>()
}
