/*
 * Produces a TwoDecimalBatteryMonitor from an HwStatsMonitor, an ItemRepository and a Logger
 * fetched from the Kodein container. Unlike the other creators, it takes a NoArgBindingDI, the
 * receiver Kodein gives a no-argument binding's creation lambda. It reaches the container through
 * that receiver's DirectDIAware view. Dependencies are resolved in constructor order with null
 * tags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI

object TwoDecimalBatteryMonitorSingleton : (NoArgBindingDI<out Any>) -> TwoDecimalBatteryMonitor {
    override fun invoke(singleton: NoArgBindingDI<out Any>): TwoDecimalBatteryMonitor {
        // The NoArgBindingDI is cast rather than used directly. The cast throws ClassCastException
        // if the binding context does not implement DirectDIAware.
        val binderAware = singleton as DirectDIAware
        val hwStatsMonitorType: org.kodein.type.TypeToken<HwStatsMonitor> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(HwStatsMonitorTypeToken().superType) as org.kodein.type.JVMTypeToken<HwStatsMonitor>, HwStatsMonitor::class.java) as org.kodein.type.TypeToken<HwStatsMonitor>)
        // HwStatsMonitor comes from the container, so building it and its own dependencies follows
        // its binding, and any failure there aborts this call.
        val hwStatsMonitor = (binderAware.directDI.Instance(hwStatsMonitorType, null) as HwStatsMonitor)
        val itemRepositoryType: org.kodein.type.TypeToken<ItemRepository> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ItemRepositoryTypeToken().superType) as org.kodein.type.JVMTypeToken<ItemRepository>, ItemRepository::class.java) as org.kodein.type.TypeToken<ItemRepository>)
        val itemRepository = (binderAware.directDI.Instance(itemRepositoryType, null) as ItemRepository)
        val loggerType: org.kodein.type.TypeToken<Logger> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(LoggerTypeToken().superType) as org.kodein.type.JVMTypeToken<Logger>, Logger::class.java) as org.kodein.type.TypeToken<Logger>)
        val logger = (binderAware.directDI.Instance(loggerType, null) as Logger)
        return TwoDecimalBatteryMonitor(hwStatsMonitor, itemRepository, logger)
    }

    class HwStatsMonitorTypeToken : org.kodein.type.TypeReference<HwStatsMonitor>()

    class ItemRepositoryTypeToken : org.kodein.type.TypeReference<ItemRepository>()

    class LoggerTypeToken : org.kodein.type.TypeReference<Logger>()
}
