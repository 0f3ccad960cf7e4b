/*
 * Supplies the constant false, which PendingMeasureIdAndSpecCheck uses as its fallback value.
 */
package unnamed

internal object FalseDefaultSupplier : Function0<Boolean> {
  override fun invoke(): Boolean = false
}
