/*
 * Inverts its Boolean argument; the same result as BooleanNegateMapper for both inputs.
 */
package unnamed

internal object BooleanNegateMapperAlt : Function1<Boolean, Boolean> {
  override fun invoke(z: Boolean): Boolean = !z
}
