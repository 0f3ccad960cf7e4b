/*
 * Declares authentication operations as reactive streams: login status, authorization, login,
 * payload verification and login refresh.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModel
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeResponseModel
import com.welvevia.dynoroad.core.rest.models.AuthLoggedResponseModel
import com.welvevia.dynoroad.core.rest.models.AuthLoginRequestModel
import com.welvevia.dynoroad.core.rest.models.AuthLoginResponseModel
import com.welvevia.dynoroad.core.utils.Either
import com.welvevia.dynoroad.core.utils.Optional

interface AuthRepository {
    fun getLoggedStatus(): Observable<Optional<out AuthLoggedResponseModel>>

    /**
     * Only authorize wraps its outcome in Either, with a Throwable on the second side, so a caller
     * can tell a failure from an empty response.
     */
    fun authorize(request: AuthAuthorizeRequestModel): Observable<Either<Optional<out AuthAuthorizeResponseModel>, Throwable>>
    fun login(request: AuthLoginRequestModel): Observable<Optional<out AuthLoginResponseModel>>
    fun verifyPayload(payload: ByteArray): Observable<Boolean>

    /**
     * Takes no request and returns the same response type as login.
     */
    fun refreshLogin(): Observable<Optional<out AuthLoginResponseModel>>
}
