package unnamed

import com.welvevia.dynoroad.core.utils.Logger

/**
 * Receives a singleton scope rather than a plain Binder, but the scope must still be BinderAware
 * for the lookups.
 */
object TwoDecimalBatteryMonitorSingleton : (SingletonScope<out Any>) -> TwoDecimalBatteryMonitor {
    override fun invoke(singleton: SingletonScope<out Any>): TwoDecimalBatteryMonitor {
        // Throws ClassCastException if the scope object does not implement BinderAware.
        val binderAware = singleton as BinderAware
        val hwStatsMonitorType: org.kodein.type.o<HwStatsMonitor> = (org.kodein.type.d(org.kodein.type.p.a(HwStatsMonitorTypeToken().superType) as org.kodein.type.JVMTypeToken<HwStatsMonitor>, HwStatsMonitor::class.java) as org.kodein.type.o<HwStatsMonitor>)
        val hwStatsMonitor = (binderAware.binder.instance(hwStatsMonitorType, null) as HwStatsMonitor)
        val itemRepositoryType: org.kodein.type.o<ItemRepository> = (org.kodein.type.d(org.kodein.type.p.a(ItemRepositoryTypeToken().superType) as org.kodein.type.JVMTypeToken<ItemRepository>, ItemRepository::class.java) as org.kodein.type.o<ItemRepository>)
        val itemRepository = (binderAware.binder.instance(itemRepositoryType, null) as ItemRepository)
        val loggerType: org.kodein.type.o<Logger> = (org.kodein.type.d(org.kodein.type.p.a(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.o<Logger>)
        val logger = (binderAware.binder.instance(loggerType, null) as Logger)
        // Takes the untagged HwStatsMonitor, ItemRepository and Logger bindings, in that
        // positional order.
        return TwoDecimalBatteryMonitor(hwStatsMonitor, itemRepository, logger)
    }

    class HwStatsMonitorTypeToken : org.kodein.type.TypeReference<HwStatsMonitor>()

    class ItemRepositoryTypeToken : org.kodein.type.TypeReference<ItemRepository>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()
}
