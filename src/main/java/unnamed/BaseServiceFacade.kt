/*
 * Runs remote operations for subclasses and turns failures of the online path into an
 * OperationResult that carries a fallback model instead of an error.
 * performAndReloginIfRequiredObservable first waits for one report from the ConnectivityObserver.
 * If the device is disconnected and an OfflineContext was given, it checks the request body
 * against the stored rules and answers with either the offline value or the fallback. Otherwise it
 * goes through performAndReloginIfRequired, which reads the stored token, calls the operation with
 * a bearer header and retries once through refreshLogin after a 401. Results are delivered on the
 * UI scheduler.
 */
package unnamed

import android.util.Log
import com.welvevia.dynoroad.core.rest.models.HttpException
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import java.lang.ref.WeakReference
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.onErrorResumeNext
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

abstract class BaseServiceFacade(
    private val mAuthServiceFacade: AuthRepository,
    private val mDisconnectedMonitor: ConnectivityObserver,
    private val mLogger: Logger,
    private val mSchedulers: AppSchedulers,
    protected val mTokenStoreFacade: TokenStoreFacade,
    private val mValidationRulesRepository: SettingsSource,
    private val mValidators: RequestValidatorProvider
) {

    /**
     * Holds what the offline path needs: an iterator over body values, whose toString forms the
     * lookup key into the rules; the model and method pair that selects those rules; and the value
     * to emit when validation passes. Validation moves this iterator forward as it reads.
     */
    data class OfflineContext<out T>(
        val bodyToValidate: Iterator<Any?>,
        val modelWithMethod: ModelMethod,
        val offlineValue: T
    )

    /**
     * Drops the client-error flag and keeps only the result model, for callers that need just the
     * value.
     */
    protected fun <T> sp<OperationResult<T>>.unwrapResult(): sp<T> =
        map { it.resultModel }

    protected fun toBearerToken(token: String) = "Bearer $token"

    private fun isClientError(e: Throwable): Boolean {
        // Failures that are not HTTP count as status 500. So a network exception is not a client
        // error, while an HttpException with 404 is one.
        val errorCode = when (e) {
            is HttpException -> e.errorCode
            else -> 500
        }
        return isClientErrorCode(errorCode)
    }

    /**
     * 400 and 499 count as client errors; 399 and 500 do not.
     */
    private fun isClientErrorCode(i: Int) = (i >= 400 && i < 500)

    private fun <T : Any?> performOfflineObservable(
        fallbackModel: T,
        offlineContext: OfflineContext<T>
    ): sp<OperationResult<T>> {
        // The destructured pair selects which rule set validatorsFor emits.
        val (modelType, method) = offlineContext.modelWithMethod
        val values = mValidationRulesRepository.validatorsFor(modelType, method)
        // Runs once for each rule map the settings source emits, and yields the offline model or
        // the fallback. In both cases the result has isClientError set to false.
        return (values.map() rules@{ validationRules ->
                val body = offlineContext.bodyToValidate
                val offlineModel = offlineContext.offlineValue
                // If validation rules fail, then do not use offline model
                while (body.hasNext()) {
                    val value = body.next()
                    // The value's string form is the key, so values with no entry in the rule map
                    // are not checked.
                    val key = value.toString()
                    val rules = validationRules[key]
                    // One failing value is enough: the labelled return gives the fallback at once,
                    // and the remaining values are not checked.
                    if (rules != null && !mValidators.passesAll(value, rules)) {
                        mLogger.logInfo(
                            "BaseServiceFacade::performOfflineObservable(_,$offlineContext,_)",
                            "validation failed for:$key"
                        )
                        return@rules fallbackModel
                    }
                }
                offlineModel
            }).map { OperationResult(it, isClientError = false) }
    }

    /**
     * Connectivity is checked for each subscription: a listener is registered at subscribe time
     * and reports one state, and switchMap picks the branch from that state. With offlineContext
     * null, the online path runs whatever the state is, so passing null rules out offline answers.
     */
    protected fun <T : Any?> performAndReloginIfRequiredObservable(
        fallbackModel: T,
        operation: (freshToken: String) -> sp<out T>,
        offlineContext: OfflineContext<T>? = null
    ): sp<OperationResult<T>> =
        onAssembleObservable(
                    // Emits the state reported by the disconnected monitor to its listener
                    object : sp<Boolean> {
                        override fun subscribe(observer: ObservableObserver<in Boolean>) {
                            // The emitter is itself a SerialDisposable, so disposing the
                            // downstream subscription also disposes the resource set through
                            // setDisposable.
                            val emitter = object : ro(), sr<Boolean> {
                                override fun setDisposable(disposable: Disposable?) {
                                    set(disposable)
                                }

                                override fun onNext(value: Boolean) {
                                    // After disposal or a terminal event, values are dropped.
                                    if (!isDisposed) {
                                        observer.onNext(value)
                                    }
                                }

                                override fun onComplete() {
                                    if (!isDisposed) {
                                        // The held resource is detached first and released only
                                        // after the observer has been told. The release sits in
                                        // finally, so it still happens if the observer throws.
                                        val previousDisposable = replace(null)
                                        try {
                                            dispose()
                                            observer.onComplete()
                                        } finally {
                                            previousDisposable?.dispose()
                                        }
                                    }
                                }

                                override fun onError(error: Throwable) {
                                    if (!isDisposed) {
                                        // Follows the same order as onComplete: detach, mark as
                                        // disposed, signal the error, then release the detached
                                        // resource.
                                        val previousDisposable = replace(null)
                                        try {
                                            dispose()
                                            observer.onError(error)
                                        } finally {
                                            previousDisposable?.dispose()
                                        }
                                    }
                                }
                            }
                            observer.onSubscribe(emitter)
                            try {
                                // The listener holds the emitter, so the monitor's next report
                                // becomes the single value that switchMap branches on.
                                mDisconnectedMonitor.addListener(
                                    DisconnectedMonitorListener(this@BaseServiceFacade, emitter)
                                )
                            } catch (e: Throwable) {
                                // A failure while registering goes through handleReaktiveError,
                                // which here delivers it to the subscriber as onError.
                                handleReaktiveError(e) { error: Throwable -> emitter.onError(error) }
                            }
                        }
                    }
                ).switchMap { isDisconnected: Boolean ->
                when {
                    // The offline branch is taken only when the monitor reports disconnected and
                    // an offline context exists.
                    isDisconnected && offlineContext != null -> performOfflineObservable(
                        fallbackModel,
                        offlineContext
                    )
                    else -> performAndReloginIfRequired(fallbackModel, operation)
                }
            }.observeOn(mSchedulers.ui)

    /**
     * A present token runs the operation with its api field as the bearer token. An absent token
     * gives the fallback at once, without calling the operation.
     */
    protected fun <T : Any?> performAndReloginIfRequired(
        fallbackModel: T,
        operation: (freshToken: String) -> sp<out T>
    ): sp<OperationResult<T>> {
        val sp = mTokenStoreFacade.getClientModels().switchMap { optionalTokenModel ->
                optionalTokenModel.mapOrElse({ tokenModel ->
                    operation(toBearerToken(tokenModel.api)).map {
                        OperationResult(
                            it,
                            isClientError = false
                        )
                    }
                }, { RxUtils.just(OperationResult(fallbackModel, isClientError = false)) })
            }.observeOn(mSchedulers.ui)
        // Errors from reading the token or from the operation land here. A 401 triggers one
        // refreshLogin and a retry with the new token; any other error becomes the fallback.
        return sp.onErrorResumeNext { initialError: Throwable ->
            when {
                // For example, a 401 followed by a refresh that yields no login response gives the
                // fallback with isClientError true, since 401 lies in 400..499.
                initialError is HttpException && initialError.errorCode == 401 -> mAuthServiceFacade.refreshLogin().switchMap { optionalAuthLoginResponseModel ->
                        optionalAuthLoginResponseModel.mapOrElse({ authLoginResponseModel ->
                            operation(toBearerToken(authLoginResponseModel.token)).map {
                                OperationResult(
                                    it,
                                    isClientError = false
                                )
                            }
                        }, { RxUtils.just(OperationResult(fallbackModel, isClientError(initialError))) })
                    }.onErrorResumeNext { secondError: Throwable ->
                    mLogger.logDebug(
                        "BaseServiceFacade::performAndReloginIfRequired",
                        "relogin failed:$secondError"
                    )
                    // If the refresh or the retry fails, the flag comes from that second error.
                    // For example, an IOException counts as 500 and gives false.
                    RxUtils.just(OperationResult(fallbackModel, isClientError(secondError)))
                }
                else -> {
                    mLogger.logDebug(
                        "BaseServiceFacade::performAndReloginIfRequired($fallbackModel,$operation)",
                        "failure:${Log.getStackTraceString(initialError)}"
                    )
                    // For example, a 404 gives the fallback with true, and a non-HTTP timeout
                    // gives it with false.
                    RxUtils.just(OperationResult(fallbackModel, isClientError(initialError)))
                }
            }
        }
    }

    // Forwards the first reported state to the emitter and unregisters itself, unless the facade is gone
    private class DisconnectedMonitorListener(
        parent: BaseServiceFacade,
        mEmitter: sr<in Boolean>
    ) : (Boolean) -> Unit {
        private val emitter: sr<in Boolean> = mEmitter
        /**
         * The reference is weak, so a registered listener does not keep the facade alive. Once the
         * facade is collected, invoke neither emits nor unregisters.
         */
        private val parentReference = WeakReference(parent)

        override fun invoke(isDisconnected: Boolean) {
            val parent = parentReference.get()
            if (parent != null) {
                // Removing itself before emitting means the listener reports only one state.
                parent.mDisconnectedMonitor.removeListener(this)
                emitter.onNext(isDisconnected)
            }
        }
    }

    companion object
}
