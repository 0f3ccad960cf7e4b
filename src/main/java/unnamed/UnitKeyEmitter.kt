package unnamed

internal object UnitKeyEmitter : ((String) -> Unit) -> Unit {
    /**
     * Emits only the key measurementResultModel, once on each call.
     */
    override fun invoke(emit: (String) -> Unit) {
        emit("measurementResultModel")
    }
}
