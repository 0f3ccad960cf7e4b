/*
 * Returns its Boolean input unchanged, as BooleanIdentityMapper does.
 */
package unnamed

internal object IdentityBooleanMapper : Function1<Boolean, Boolean> {
  override fun invoke(z: Boolean): Boolean = z
}
