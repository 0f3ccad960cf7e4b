package unnamed

internal object TypeKeyEmitter : ((String) -> Unit) -> Unit {
    /**
     * Always emits exactly one key: measurementResultModel.
     */
    override fun invoke(emit: (String) -> Unit) {
        emit("measurementResultModel")
    }
}
