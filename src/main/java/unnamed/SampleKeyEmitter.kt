package unnamed

internal object SampleKeyEmitter : ((String) -> Unit) -> Unit {
    /**
     * Always reports the one key measurementResultModel and no other.
     */
    override fun invoke(emit: (String) -> Unit) {
        emit("measurementResultModel")
    }
}
