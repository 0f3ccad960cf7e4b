/*
 * Passes the single key "carModel" to the given callback.
 */
package unnamed

internal object `CarModelKeyEmitter` : ((String) -> Unit) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    emit("carModel")
  }
}
