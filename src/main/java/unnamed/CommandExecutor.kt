/*
 * Runs a BtCommand against a device address, reporting the parsed result with a BinaryVersion, or
 * an error message.
 */
package unnamed

interface CommandExecutor {
    fun <T> execute(
        address: String,
        command: BtCommand<T>,
        successCallback: (T, BinaryVersion, Int?) -> Unit,
        failureCallback: (String) -> Unit,
        tag: String,
        onDone: (() -> Unit)? = null)
}

typealias CommandDispatcher = CommandExecutor
