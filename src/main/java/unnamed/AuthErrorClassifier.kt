/*
 * Classifies HTTP failures for the auth flow built in HwAuthFlow. It takes the status code only
 * from a Retrofit HttpException and uses it in two checks: 401 counts as transient, and 500
 * through 599 counts as permanent. The item repository passed in is wrapped in a HwStoreFacade
 * before it goes to the base class.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import java.net.HttpURLConnection
import retrofit2.HttpException

class AuthErrorClassifier(
        authServiceFacade: AuthRepository,
        commandExecutorProvider: ExecutorProvider,
        commandFactory: CommandFactory,
        eitherFactory: EitherFactory,
        hwStoreFacade: ItemRepository,
        logger: Logger,
        optionalFactory: OptionalFactory,
        schedulers: AppSchedulers) : HwAuthFlow(authServiceFacade, commandExecutorProvider, commandFactory, eitherFactory, HwStoreFacade(hwStoreFacade), logger, optionalFactory, schedulers) {

    /**
     * Only HTTP 401 is transient, so a non-HTTP error gives null and the check returns false.
     */
    override fun Throwable.isTransientError(): Boolean {
        val errorCode = errorCodeOf()
        return errorCode == HttpURLConnection.HTTP_UNAUTHORIZED
    }

    override fun Throwable.isPermanentError(): Boolean {
        // A null code falls back to 0, which lies outside the range, so non-HTTP errors are never
        // permanent. For example, 503 returns true and 600 returns false.
        val errorCode = errorCodeOf() ?: 0
        return errorCode >= 500 && errorCode < 600
    }

    /**
     * Returns null for any throwable that is not an HttpException.
     */
    override fun Throwable.errorCodeOf(): Int? {
        return if (this is HttpException) {
            code()
        } else null
    }
}
