package unnamed

import java.io.IOException

/**
 * [IOException] with a message and an optional cause.
 *
 * @param message description of the exception
 * @param cause underlying cause of this exception, if known
 */
class DataStoreException(message: String, cause: Throwable? = null) : IOException(message, cause)
