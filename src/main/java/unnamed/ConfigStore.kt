/*
 * Declares a store that runs a command token and reports the outcome through success and error
 * callbacks.
 */
package unnamed

interface ConfigStore {
    fun executeWithCompletion(
        commandToken: CommandToken,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    )

    fun execute(
        commandToken: CommandToken,
        onError: (Exception) -> Unit
    )

    interface CommandToken
}
