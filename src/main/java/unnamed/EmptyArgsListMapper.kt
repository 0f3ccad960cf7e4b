/*
 * Ignores the Unit argument and returns the same params list reference it was given.
 */
package unnamed

internal object EmptyArgsListMapper : Function2<Unit, List<Any>, List<Any>> {
  override fun invoke(unit: Unit, params: List<Any>): List<Any> = params
}
