/*
 * Supplies the constant false and can be used in place of FalseDefaultSupplier.
 */
package unnamed

internal object FalseDefaultSupplierAlt : Function0<Boolean> {
  override fun invoke(): Boolean = false
}
