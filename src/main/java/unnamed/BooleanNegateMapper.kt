/*
 * Inverts its Boolean argument, so true gives false and false gives true.
 */
package unnamed

internal object BooleanNegateMapper : Function1<Boolean, Boolean> {
  override fun invoke(z: Boolean): Boolean = !z
}
