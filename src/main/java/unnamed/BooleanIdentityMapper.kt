/*
 * Returns its Boolean argument unchanged, wherever a Boolean-to-Boolean function is needed.
 */
package unnamed

internal object BooleanIdentityMapper : Function1<Boolean, Boolean> {
  override fun invoke(z: Boolean): Boolean = z
}
