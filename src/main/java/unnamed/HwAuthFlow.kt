/*
 * Polls the first stored device on a schedule and carries it through a hardware authorization
 * handshake. Each poll asks the device for its status. An authorized device has its serial model
 * stored. An unauthorized one runs auth1 on the device, sends that result to the server through
 * the authorize call, then runs auth2 on the device with the data the server returned. Server
 * failures are sorted into transient, permanent and other error streams. Every failing or finished
 * step sets the shared retryTrigger latch, which gates the poll ticks. The intermediate streams
 * are replayed and shared, so each device command and server call runs once per poll whatever the
 * number of subscribers.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.AuthAuthorizeRequestModel
import com.welvevia.dynoroad.core.rest.models.AuthorizeDataModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Either
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.currentDate
import com.welvevia.dynoroad.core.utils.defaultMacAddress
import com.welvevia.dynoroad.core.utils.gatedBy
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.ipToHex
import com.welvevia.dynoroad.core.utils.normalizeMacAddress
import com.welvevia.dynoroad.core.utils.toEpochSeconds
import com.welvevia.dynoroad.core.utils.toObservable
import com.welvevia.dynoroad.core.utils.NetworkUtils
import com.welvevia.dynoroad.core.utils.fold
import com.welvevia.dynoroad.core.utils.mergeWith
import unnamed.AuthRepository as AuthServiceFacade

/**
 * Subclasses decide how server errors are classified by implementing the three Throwable extension
 * functions.
 */
abstract class HwAuthFlow(
    private val mAuthServiceFacade: AuthServiceFacade,
    private val mCommandExecutorProvider: CommandExecutorProvider,
    private val mCommandFactory: CommandFactory,
    private val mEitherFactory: EitherFactory,
    private val mHwStoreFacade: HwStoreFacade,
    private val mLogger: Logger,
    private val mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers
) {
    /**
     * Set to true whenever a step of the flow fails or finishes, so that the next poll starts over.
     */
    private val retryTrigger: BooleanLatch

    /**
     * Status of the first stored device, checked on start and then every 10 seconds.
     */
    private val lastDeviceStatus: Observable<LastDeviceStatus>

    /**
     * Emits when the device status is already authorized and its serial model has been stored.
     */
    private val alreadyAuthorized: Observable<Unit>

    /**
     * Result of the server authorization for a device whose status is not authorized.
     */
    private val authorizationResult: Observable<ServiceAuthorizationResult>

    /**
     * The authorization error, or an empty value when the server returned no authorize data.
     */
    private val authErrorOptional: Observable<Optional<Throwable>>

    /**
     * Emits when the authorization failed with an error accepted by [isTransientError].
     */
    val transientAuthError: Observable<Unit>

    /**
     * Emits when the authorization failed with an error accepted by [isPermanentError].
     */
    val permanentAuthError: Observable<Unit>

    /**
     * Emits when the authorization returned no data or failed with any other error.
     */
    val otherAuthError: Observable<Unit>

    /**
     * Emits when the device has accepted the authorize data returned by the server.
     */
    private val authCompleted: Observable<Unit>

    /**
     * Emits when the device is authorized, either already or after a completed authorization.
     */
    val authSucceeded: Observable<Unit>

    /**
     * Copies each field of the device's auth1 answer into the request body for the server's
     * authorize call; the values are read once, when the object is built.
     */
    private fun createRequestModel(auth1: AuthorizationResult.AuthorizeSuccess) = object : AuthAuthorizeRequestModel {
        override val counter: Int = auth1.counter
        override val hash: String = auth1.hash
        override val ip: String = auth1.ip
        override val mac: String = auth1.mac
        override val rand: Int = auth1.rand
        override val serialNumber: String = auth1.serialNumber
        override val timestamp: Int = auth1.timestamp
    }

    /**
     * The error streams below apply these predicates to the error from the authorize call; an
     * error accepted by both would emit on both transientAuthError and permanentAuthError.
     */
    protected abstract fun Throwable.isTransientError(): Boolean
    protected abstract fun Throwable.isPermanentError(): Boolean
    protected abstract fun Throwable.errorCodeOf(): Int?

    private data class LastDeviceStatus(
        val optionalStatus: Optional<StatusResponse>,
        val hwModel: HwModel
    )

    /**
     * Keeps the server's answer together with the device it belongs to, so the auth2 step knows
     * which rawKey to address.
     */
    private data class ServiceAuthorizationResult(
        val eitherOptionalAuthorizeDataOrError: Either<Optional<AuthorizeDataModel>, Throwable>,
        val hwModel: HwModel
    )

    companion object {}

    /**
     * The properties are assigned in dependency order: lastDeviceStatus must exist before
     * alreadyAuthorized and authorizationResult read it, and authorizationResult before the error
     * and completion streams.
     */
    init {
        // The latch starts at true, the same value every failing or finishing step writes back.
        retryTrigger = BooleanLatch(true)
        // Unit.toObservable() emits at once, so the first check does not wait for the 10000 ms
        // interval; ticks then come at 0 s, 10 s, 20 s and so on, as far as the gate lets them
        // through; replay(1).autoConnect() shares one status command per tick between both
        // branches.
        lastDeviceStatus = Unit.toObservable()
            .mergeWith(observableInterval(10000L, schedulers.computation))
            .gatedBy(retryTrigger)
            .switchMap { mHwStoreFacade.storedDevices() }
            .filter { storedDevices ->
                if (storedDevices.isEmpty()) {
                    // With no stored device there is nothing to check, so the latch is set and the
                    // chain stops until a later tick.
                    retryTrigger.set(true)
                }
                storedDevices.isNotEmpty()
            }
            .map { storedDevices -> storedDevices.first() }
            .switchMap { connectedDevice ->
                observable<Optional<StatusResponse>> { emitter ->
                    mCommandExecutorProvider.getActiveExecutor().execute(
                        connectedDevice.rawKey,
                        mCommandFactory.status(),
                        { status: StatusResponse, _, _ ->
                            emitter.onNext(mOptionalFactory.ofNullable(status))
                        },
                        { cause: String ->
                            mLogger.logInfo("HwAuthFlow", "failed to check status:$cause")
                            // A failed command becomes an empty value instead of a stream error,
                            // so the shared chain is never terminated and the next tick can try
                            // again.
                            emitter.onNext(mOptionalFactory.empty())
                        },
                        "hwauth_status"
                    )
                }.map { optionalStatus -> LastDeviceStatus(optionalStatus, connectedDevice) }
            }
            .replay(1)
            .autoConnect()
        alreadyAuthorized = lastDeviceStatus
            .filter { (optionalStatus) ->
                if (optionalStatus.isEmpty()) {
                    // An empty status means the status command failed, so this poll is given up
                    // and the latch is set for the next one.
                    retryTrigger.set(true)
                }
                optionalStatus.isPresent()
            }
            .map { (optionalStatus, hwModel) -> hwModel to optionalStatus.get().isAuthorized }
            .filter { (_, isAuthorized) ->
                if (!isAuthorized) {
                    // The unauthorized case is handled by authorizationResult, which reads the
                    // same replayed status; here it only sets the latch.
                    retryTrigger.set(true)
                }
                isAuthorized
            }
            .switchMap { (hwModel) ->
                observable<Optional<String>> { emitter ->
                    // the serial model is only queried from the device when it is not known yet
                    if (hwModel.serialNumber != null) {
                        // The serial number already stored on the model is reused instead of
                        // sending the serial command.
                        emitter.onNext(mOptionalFactory.ofNullable(hwModel.serialNumber))
                    } else {
                        mCommandExecutorProvider.getActiveExecutor().execute(
                            hwModel.rawKey,
                            mCommandFactory.serial(),
                            { serialResponse: SerialResponse, _, _ ->
                                emitter.onNext(mOptionalFactory.ofNullable(serialResponse.serialModel))
                            },
                            { cause: String ->
                                mLogger.logInfo("HwAuthFlow", "failed to execute serial:$cause")
                                // A failed serial command leaves the store untouched and maps to
                                // false below.
                                emitter.onNext(mOptionalFactory.empty())
                            },
                            "hwauth_serial"
                        )
                    }
                }.map { optionalSerialModel -> hwModel to optionalSerialModel }
            }
            .switchMap { (hwModel, optionalSerialModel) ->
                optionalSerialModel.fold(
                    { serialModel -> mHwStoreFacade.updateSerialModel(hwModel.name, hwModel.rawKey, serialModel) },
                    { Unit.toObservable() }
                ).map { optionalSerialModel.isPresent() }
            }
            .distinctUntilChanged { previous: Boolean, current: Boolean ->
                val isSame = previous == current
                // The comparator only sees the second and later values: true then true drops the
                // repeat and sets the latch, and false then false does the same, while a first
                // true passes on to authSucceeded.
                if (isSame) {
                    retryTrigger.set(true)
                }
                isSame
            }
            .filter { it }
            .mapToUnit()
        // The auth1 command carries the phone's mac, the current epoch seconds and the phone's
        // ip.
        authorizationResult = lastDeviceStatus
            .filter { (optionalStatus) -> optionalStatus.isPresent() && !optionalStatus.get().isAuthorized }
            .switchMap { (_, hwModel) ->
                observable<Optional<AuthorizationResult.AuthorizeSuccess>> { emitter ->
                    mCommandExecutorProvider.getActiveExecutor().execute(
                        hwModel.rawKey,
                        mCommandFactory.auth1(
                            normalizeMacAddress(defaultMacAddress()),
                            toEpochSeconds(currentDate()),
                            ipToHex(NetworkUtils.getLocalIpAddress())
                        ),
                        { auth1: Auth1Response, _, _ ->
                            (auth1 as? AuthorizationResult.AuthorizeSuccess)?.let {
                                // Only the AuthorizeSuccess form of the answer is passed on; any
                                // other Auth1Response becomes an empty value and is dropped by the
                                // filter after the store update.
                                emitter.onNext(mOptionalFactory.ofNullable(it))
                            } ?: emitter.onNext(mOptionalFactory.empty())
                        },
                        { cause: String ->
                            mLogger.logInfo("HwAuthFlow", "failed to execute auth1:$cause")
                            emitter.onNext(mOptionalFactory.empty())
                        },
                        "hwauth_auth1"
                    )
                }.switchMap { optionalAuth1 ->
                    optionalAuth1.fold(
                        {
                            // The serial number reported by auth1 is stored before the server
                            // call, and the pair is emitted once the store update emits.
                            mHwStoreFacade.updateSerialModel(
                                hwModel.name,
                                hwModel.rawKey,
                                optionalAuth1.get().serialNumber
                            ).map { optionalAuth1 to hwModel }
                        },
                        { (optionalAuth1 to hwModel).toObservable() }
                    )
                }
            }
            .filter { (optionalAuth1) -> optionalAuth1.isPresent() }
            .switchMap { (optionalAuth1, hwModel) ->
                mAuthServiceFacade.authorize(createRequestModel(optionalAuth1.get()))
                    .map { eitherOptionalResponseModelOrError ->
                        eitherOptionalResponseModelOrError.fold(
                            { optionalResponseModel ->
                                optionalResponseModel.fold(
                                    { responseModel ->
                                        ServiceAuthorizationResult(
                                            mEitherFactory.left(mOptionalFactory.ofNullable(responseModel.data)),
                                            hwModel
                                        )
                                    },
                                    {
                                        // A response with no body is treated like a response with
                                        // no data: it reaches otherAuthError and makes
                                        // authCompleted set the latch.
                                        mLogger.logInfo("HwAuthFlow", "authorize: body is null")
                                        ServiceAuthorizationResult(
                                            mEitherFactory.left(mOptionalFactory.empty()),
                                            hwModel
                                        )
                                    }
                                )
                            },
                            { error ->
                                mLogger.logInfo("HwAuthFlow", "failed to perform POST authorize:$error")
                                // Transport or server failures travel on the right side, which is
                                // the only source of errors for the three classifiers.
                                ServiceAuthorizationResult(mEitherFactory.right(error), hwModel)
                            }
                        )
                    }
            }
            .replay(1)
            .autoConnect()
        // Example: left(empty) becomes an empty Optional, right(e) becomes Optional(e), and left
        // with data is filtered out because it goes on to auth2; replay(1) shares this result
        // among the three error streams.
        authErrorOptional = authorizationResult
            .filter { (eitherOptionalAuthorizeDataOrError) ->
                eitherOptionalAuthorizeDataOrError.fold(
                    { optionalAuthorizeData -> optionalAuthorizeData.isEmpty() },
                    { true }
                )
            }
            .map { (eitherOptionalAuthorizeDataOrError) ->
                eitherOptionalAuthorizeDataOrError.fold(
                    { mOptionalFactory.empty<Throwable>() },
                    { error -> mOptionalFactory.ofNullable(error) }
                )
            }
            .replay(1)
            .autoConnect()
        // The first fold branch runs when an error is present; an empty value never counts as
        // transient.
        transientAuthError = authErrorOptional
            .filter { optionalError -> optionalError.fold({ it.isTransientError() }, { false }) }
            .mapToUnit()
        permanentAuthError = authErrorOptional
            .filter { optionalError -> optionalError.fold({ it.isPermanentError() }, { false }) }
            .mapToUnit()
        // Emits for a missing body or data, and for any error that neither predicate accepts.
        otherAuthError = authErrorOptional
            .filter { optionalError ->
                optionalError.fold({ !it.isTransientError() && !it.isPermanentError() }, { true })
            }
            .mapToUnit()
        // Reads the same replayed server result as the error streams, so the authorize call is not
        // repeated.
        authCompleted = authorizationResult
            .filter { (eitherOptionalAuthorizeDataOrError) ->
                val hasAuthorizeData = eitherOptionalAuthorizeDataOrError.fold(
                    { optionalAuthorizeData -> optionalAuthorizeData.isPresent() },
                    { false }
                )
                if (!hasAuthorizeData) {
                    // Every result without authorize data, whether an error or an empty answer,
                    // sets the latch so that authorization is tried again on a later poll.
                    retryTrigger.set(true)
                }
                hasAuthorizeData
            }
            .switchMap { (eitherOptionalAuthorizeDataOrError, hwModel) ->
                observable<Optional<Auth2Result>> { emitter ->
                    val model = eitherOptionalAuthorizeDataOrError.left.get()
                    // left.get() relies on the filter above, which kept only left values that hold
                    // authorize data.
                    mCommandExecutorProvider.getActiveExecutor().execute(
                        hwModel.rawKey,
                        mCommandFactory.auth2(model.hash, model.rand2, model.expire),
                        { auth2: Auth2Result, _, _ ->
                            mLogger.logInfo("HwAuthFlow", "auth2 executed:$auth2")
                            // The device's answer is logged and passed on whether or not it
                            // reports success; the success check comes after.
                            emitter.onNext(mOptionalFactory.ofNullable(auth2))
                        },
                        { cause: String ->
                            mLogger.logInfo("HwAuthFlow", "failed to execute auth2:$cause")
                            // A failed auth2 command becomes an empty value, which the filter
                            // below treats as a failure.
                            emitter.onNext(mOptionalFactory.empty())
                        },
                        "hwauth_auth2"
                    )
                }.map { optionalAuth2 -> optionalAuth2 to hwModel }
            }
            .filter { (optionalAuth2) ->
                val isSuccess = optionalAuth2.isPresent() && optionalAuth2.get().isSuccess
                if (!isSuccess) {
                    // A missing or unsuccessful auth2 answer sets the latch so that the whole
                    // handshake starts over on a later poll.
                    retryTrigger.set(true)
                }
                isSuccess
            }
            .mapToUnit()
        // Both ways of reaching an authorized device end here, and doOnBeforeNext sets the latch
        // before subscribers see the emission.
        authSucceeded = alreadyAuthorized
            .mergeWith(authCompleted)
            .doOnBeforeNext { retryTrigger.set(true) }
    }
}
