/*
 * Passes the single table key "measurementResultModel" to the callback, once per call.
 */
package unnamed

internal object ModelKeyEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("measurementResultModel")
    }
}
