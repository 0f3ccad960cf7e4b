/*
 * Watches a device's voltage and charging state while it charges. Once the rounded voltage has
 * stayed unchanged for a debounce period, it writes that voltage as the stored value for the
 * device's address. A weakly linked listener is registered when updateFlow is subscribed. It
 * switches the status handler between a no-op and the active handler and creates or clears the
 * shared battery context. The active handler pushes retrySignal, which updateFlow turns into a
 * read, compare and write against the repository. Subclasses decide the rounding through
 * formatVoltage.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.nowSeconds
import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.WeakHolder
import kotlin.reflect.KFunction2
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.doOnBeforeFinally
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.publish.PublishSubject

abstract class BatteryMonitor(private val mHwStats: HwStatsMonitor,
                              private val mHwStoreFacade: ItemRepository,
                              private val mLogger: Logger) {
 /**
  * Shared by the listener callbacks and updateFlow; updateContext always sets its timestamp and
  * voltage together, so both are null or both are set.
  */
 private var batteryContext: BatteryContext? = null
 private val retrySignal = PublishSubject<Unit>()
 /**
  * Status updates are routed through this reference; the idle handler ignores them until
  * onFwUpToDate swaps in the active one.
  */
 private var idleDelegate: KFunction2<Float, Boolean, Unit>? = this::onHwStatsChangedIdleDelegate
 /**
  * Subscribing registers the listener. Each retrySignal then reads the context's address and
  * voltage, and switchMap drops an unfinished repository call when a newer signal arrives.
  */
 val updateFlow = RxUtils.just(Unit).doOnAfterSubscribe {
  val listener = HwStatsListener(this)
  hwStatsListener = listener
  mHwStats.addListener(listener)
 }.switchMap({ retrySignal }).switchMap({
  val hwAddress = batteryContext!!.hwAddress
  val voltage = batteryContext!!.voltageV!!
  mHwStoreFacade.getItemValues(hwAddress).switchMap({
   val formatted = formatVoltage(voltage)
   // Writes only when nothing is stored or the stored text differs, e.g. a stored "4.19" against a
   // formatted "4.20".
   if (it.isEmpty || it.get() != formatted) {
     mHwStoreFacade.updateItem(hwAddress, formatted).doOnBeforeNext({ mLogger.logInfo("HwBatteryMonitor",
      "hw battery max level reported:[$hwAddress][$voltage]") })
   } else RxUtils.just(Unit)
  })
 }).doOnBeforeNext { unregisterHwStats() }.doOnBeforeFinally { unregisterHwStats() }
 private var hwStatsListener: HwStatsMonitor.HwListener? = null
 private fun updateContext(monitorStartTimestampS: Int?, voltageV: Float?) {
  val context = batteryContext!!
  context.monitorStartTimestampS = monitorStartTimestampS
  context.voltageV = voltageV
 }

 // Signals a new maximum once the rounded voltage stayed unchanged for the debounce period while charging.
 private fun onHwStatsChangedActiveDelegate(voltage: Float, isCharging: Boolean) {
  if (batteryContext != null) {
   val context = batteryContext!!
   // No timing window yet, so one is started only while charging.
   if (context.monitorStartTimestampS == null) {
    if (isCharging) updateContext(nowSeconds(), voltage)
   } else {
    if (isCharging) {
     val lastVoltage = context.voltageV!!
     // Compares after rounding: with two decimals, 4.196 and 4.203 both become 4.2 and count as
     // unchanged.
     if (roundVoltage(lastVoltage) == roundVoltage(voltage)) {
      // Fires the write, then restarts the window so the next signal needs another full period.
      // updateFlow reads the window's first voltage before updateContext runs, and that voltage
      // rounds the same as this one.
      if (debounceMs <= nowSeconds() - context.monitorStartTimestampS!!) {
       retrySignal.onNext(Unit)
       updateContext(nowSeconds(), voltage)
      }
     } else updateContext(nowSeconds(), voltage)
    } else updateContext(null, null)
   }
  }
 }

 private fun onHwStatsChangedIdleDelegate(voltage: Float, isCharging: Boolean) {}

 protected abstract fun formatVoltage(voltage: Float): String

 /**
  * Parses the formatted text back, so formatVoltage must produce text that String.toFloat accepts.
  */
 private fun roundVoltage(voltage: Float): Float {
  val formatted = formatVoltage(voltage)
  return formatted.toFloat()
 }

 private fun unregisterHwStats() {
  hwStatsListener?.let { mHwStats.removeListener(it) }
  hwStatsListener = null
 }

 /**
  * Holds the monitor weakly; once the monitor is gone, every callback does nothing.
  */
 private class HwStatsListener(parent: BatteryMonitor) : HwStatsMonitor.HwListener() {
  private val parentRef = WeakHolder<BatteryMonitor>(parent)

  override fun onConnectedHwFailedForThreshold1() = clearBatteryContext()

  /**
   * rawKey becomes the address used for the repository calls.
   */
  override fun onFwUpToDate(rawKey: String) {
   val parent = parentRef.getReference()
   parent?.let {
    it.idleDelegate = it::onHwStatsChangedActiveDelegate
    it.batteryContext = BatteryContext(rawKey, null, null)
   }
  }

  override fun onHwDeselected() = clearBatteryContext()

  override fun onStatusUpdated(sdState: Float?, sdTotal: Float, hddState: Int?, unfinishedSet: Int, voltage: Float, isCharging: Boolean, quality: Int?) {
   val parent = parentRef.getReference()
   parent?.idleDelegate?.let { it(voltage, isCharging) }
  }

  private fun clearBatteryContext() {
   val parent = parentRef.getReference()
   parent?.let {
    it.idleDelegate = it::onHwStatsChangedIdleDelegate
    it.batteryContext = null
   }
  }
 }
 private data class BatteryContext(val hwAddress: String, var monitorStartTimestampS: Int?, var voltageV: Float?)
 companion object {
  /**
   * Compared against differences of nowSeconds(): 300 when tracking is enabled, otherwise 600.
   */
  private val debounceMs = if (AppConfig.isTrackingEnabled()) 300L else 600L
 }
}
