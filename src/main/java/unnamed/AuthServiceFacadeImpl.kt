/*
 * Implements an authentication repository over an HTTP API and returns reactive Observables whose
 * values are wrapped in Optional or Either. Authenticated calls build a "Bearer" header from the
 * token model that the token store facade emits. refreshLogin sends the stored username and
 * password again and writes the returned token back to the store. retryAfterRelogin builds on it:
 * an HTTP 401 triggers one relogin and one retry. A missing token, an empty login result or any
 * other failure becomes a fallback value the caller supplies.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModel
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeResponseModel
import com.welvevia.dynoroad.core.rest.models.AuthLoggedResponseModel
import com.welvevia.dynoroad.core.rest.models.AuthLoginRequestModel
import com.welvevia.dynoroad.core.rest.models.AuthLoginRequestModelImpl
import com.welvevia.dynoroad.core.rest.models.AuthLoginResponseModel
import com.welvevia.dynoroad.core.rest.models.AuthLoginResponseModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Either
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.badoo.reaktive.observable.observableOf
import com.welvevia.dynoroad.core.utils.mapTo as thenReturn
import com.welvevia.dynoroad.core.utils.toEitherObservable
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import com.welvevia.dynoroad.core.rest.models.HttpException

/**
 * mAuthService makes every network call here. mTokenStoreFacade.getClientModels is where
 * getLoggedStatus, refreshLogin and retryAfterRelogin read the stored token and credentials before
 * calling the API.
 */
class AuthServiceFacadeImpl(
    private val mAuthService: AuthApi,
    private val mEitherFactory: EitherFactory,
    private val mLogger: Logger,
    private val mOptionalFactory: OptionalFactory,
    private val mSchedulers: AppSchedulers,
    private val mTokenStoreFacade: TokenStoreFacade
) : AuthRepository {

    /**
     * This call needs no token. The map does not transform values; it only restates the element
     * type as the interface-typed Either that the AuthRepository signature declares.
     */
    override fun authorize(
        body: AuthAuthorizeRequestModel
    ): Observable<Either<Optional<out AuthAuthorizeResponseModel>, Throwable>> =
        mAuthService.authorize(
            AuthAuthorizeRequestModelImpl(body)
        ).toEitherObservable(
            mEitherFactory,
            mOptionalFactory
        )
            .map { it as Either<Optional<out AuthAuthorizeResponseModel>, Throwable> }

    /**
     * For each token model the store emits, this calls the logged-status endpoint with the api
     * token as bearer. It reads the model with get() instead of mapOrElse and has no fallback or
     * 401 retry, so errors reach the subscriber.
     */
    override fun getLoggedStatus(): Observable<Optional<out AuthLoggedResponseModel>> =
        mTokenStoreFacade.getClientModels()
            .flatMap { optionalTokenModel: Optional<TokenModel> ->
                mAuthService.getLoggedStatus(
                    bearerHeader(
                        optionalTokenModel.get().api
                    )
                )
                    .toOptionalObservable(mOptionalFactory)
            }

    /**
     * The token in the response is not written to the token store here; in this class only
     * refreshLogin stores a token.
     */
    override fun login(
        body: AuthLoginRequestModel
    ): Observable<Optional<out AuthLoginResponseModel>> =
        mAuthService.login(
            AuthLoginRequestModelImpl(body)
        ).toOptionalObservable(mOptionalFactory)

    // Logs in again with the stored credentials and stores the new token.
    override fun refreshLogin(): Observable<Optional<out AuthLoginResponseModel>> =
        mTokenStoreFacade.getClientModels()
            .flatMap { optionalTokenModel: Optional<TokenModel> ->
                optionalTokenModel.mapOrElse(
                    { tokenModel: TokenModel ->
                        mAuthService.login(
                            AuthLoginRequestModelImpl(tokenModel.username, tokenModel.password)
                        )
                            .toOptionalObservable(mOptionalFactory)
                            .map { tokenModel to it }
                    },
                    { observableOf(null as TokenModel? to mOptionalFactory.empty()) }
                )
            }
            .observeOn(mSchedulers.ui)
            .flatMap { (tokenModel: TokenModel?, optionalAuthLoginResponseModel: Optional<AuthLoginResponseModelImpl>) ->
                optionalAuthLoginResponseModel.mapOrElse(
                    { authLoginResponseModel: AuthLoginResponseModelImpl ->
                        mTokenStoreFacade.loginWithCredentials(
                            tokenModel!!.username,
                            tokenModel.password,
                            authLoginResponseModel.token
                        )
                            .thenReturn(optionalAuthLoginResponseModel)
                    },
                    { observableOf(optionalAuthLoginResponseModel) }
                )
            }

    override fun verifyPayload(imageData: ByteArray): Observable<Boolean> =
        retryAfterRelogin(
            false,
            { freshToken: String ->
                mAuthService.uploadAvatar(
                    freshToken,
                    MultipartBody.Part.createFormData(
                        "file",
                        "file",
                        imageData.toRequestBody("image/*".toMediaType())
                    )
                )
                    .toOptionalObservable(mOptionalFactory)
                    .map { optionalResponseBody: Optional<ResponseBody> ->
                        optionalResponseBody.mapOrElse(
                            { true },
                            { false }
                        )
                    }
            }
        )

    // Runs [retry] with the stored token; on HTTP 401 logs in again and runs it once more with the new token.
    private fun <T> retryAfterRelogin(
        fallback: T,
        retry: (String) -> Observable<out T>
    ): Observable<T> =
        mTokenStoreFacade.getClientModels()
            .flatMap { optionalTokenModel: Optional<TokenModel> ->
                optionalTokenModel.mapOrElse(
                    { tokenModel: TokenModel ->
                        retry(bearerHeader(tokenModel.api))
                    },
                    { observableOf(fallback) }
                )
            }
            .observeOn(mSchedulers.ui)
            .onErrorResumeNext { initialError: Throwable ->
                if (initialError is HttpException && initialError.errorCode == 401) {
                    // refreshLogin has already saved the new token by the time it emits. That
                    // emitted token becomes the bearer header for the single retry.
                    refreshLogin()
                        .flatMap { optionalAuthLoginResponseModel: Optional<out AuthLoginResponseModel> ->
                            optionalAuthLoginResponseModel.mapOrElse(
                                { authLoginResponseModel: AuthLoginResponseModel ->
                                    retry(
                                        bearerHeader(
                                            authLoginResponseModel.token
                                        )
                                    )
                                },
                                {
                                    // The login result is empty when no credentials are stored or
                                    // the login response was empty. In that case there is no token
                                    // to retry with, so the caller gets the fallback.
                                    observableOf(fallback)
                                }
                            )
                        }.onErrorResumeNext { secondError: Throwable ->
                            mLogger.logDebug(
                                "AuthServiceFacadeImpl::performAndReloginIfRequired",
                                "relogin failed:$secondError"
                            )
                            // This handler catches errors from refreshLogin and from the second
                            // call to retry, including a second 401. It logs them and emits the
                            // fallback, so each call performs at most one relogin and cannot loop.
                            observableOf(
                                fallback
                            )
                        }
                } else {
                    // Non-401 failures end here and produce the fallback without logging. These
                    // include an HttpException with code 500 and any non-HTTP Throwable.
                    observableOf(fallback)
                }
            }

    /**
     * Example: the token "abc" gives "Bearer abc". The same format is used for both the stored api
     * token and a freshly returned login token.
     */
    private fun bearerHeader(string: String) = "Bearer $string"
}
