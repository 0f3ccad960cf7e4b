package unnamed

/**
 * Emits the name of the `carModel` table.
 */
internal object EmitCarModelThirteen : LambdaBase(1), Function1<Function1<String, Unit>, Unit> {
  override operator fun invoke(p1: Function1<String, Unit>) {
    emitTableName(p1)
    return
  }

  fun emitTableName(emit: Function1<String, Unit>) {
    // Calls emit exactly once per invocation, always with this fixed name.
    emit("carModel")
  }
}
