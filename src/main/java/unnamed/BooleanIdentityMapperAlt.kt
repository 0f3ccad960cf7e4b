/*
 * Passes the Boolean through unchanged, exactly as BooleanIdentityMapper does.
 */
package unnamed

internal object BooleanIdentityMapperAlt : Function1<Boolean, Boolean> {
  override fun invoke(z: Boolean): Boolean = z
}
