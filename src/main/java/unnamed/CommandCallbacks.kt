package unnamed

/**
 * Checks the device location settings for the GPS request and, when they do not suffice, starts
 * the resolution the token describes.
 */
interface CommandCallbacks {

    /** What a check or a resolution needs (see ResolutionParams). */
    interface CommandToken

    fun executeWithCompletion(
        parameters: CommandToken?,
        successCallback: () -> Unit,
        failureCallback: (Exception) -> Unit
    )

    fun execute(parameters: CommandToken, failureCallback: ((Exception) -> Unit)?)
}
