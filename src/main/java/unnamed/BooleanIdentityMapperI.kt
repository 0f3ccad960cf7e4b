/*
 * Identity on Boolean: the output always equals the input.
 */
package unnamed

internal object BooleanIdentityMapperI : Function1<Boolean, Boolean> {
  override fun invoke(z: Boolean): Boolean = z
}
