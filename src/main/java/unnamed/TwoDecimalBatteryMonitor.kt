/*
 * Rounds voltages to two decimals with UK formatting, giving a dot separator that BatteryMonitor
 * parses back.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import java.util.Locale

class TwoDecimalBatteryMonitor(hwStats: HwStatsMonitor, hwStoreFacade: ItemRepository,
                               logger: Logger) : BatteryMonitor(hwStats, hwStoreFacade, logger) {
 override fun formatVoltage(voltage: Float): String = String.format(Locale.UK, "%.2f", voltage)
}
