/*
 * Provides LoginViewModel's login source as a Reaktive observable that signs in anonymously with
 * Firebase Auth when subscribed. Each subscription wraps the observer in EmitterDisposableObserver
 * and hands it to onSubscribe. It then starts signInAnonymously with a SignInTaskListener
 * attached. When the task finishes, the listener emits one Boolean saying whether a user came
 * back, then completes. The constructor only forwards its dependencies to LoginViewModel.
 */
package unnamed

import unnamed.AssetBytesSource as AssetStoreFacade
import unnamed.AuthRepository as AuthServiceFacade
import unnamed.EnginePowerUnitMapper as EnginePowerUnitTranslator
import unnamed.PowerTypeMapper as PowerTypeTranslator
import unnamed.TorqueUnitMapper as TorqueUnitsTranslator
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr
import com.badoo.reaktive.observable.ObservableObserver as st

class SignedInChecker(
    assetServiceFacade: AssetStoreFacade,
    authServiceFacade: AuthServiceFacade,
    bluetoothModeTranslator: BluetoothModeTranslator,
    chartCurveTranslator: ChartCurveTranslator,
    enginePowerUnitsTranslator: EnginePowerUnitTranslator,
    hwStoreFacade: ItemRepository,
    logger: Logger,
    normalizationTranslator: NormalizationTranslator,
    optionalFactory: OptionalFactory,
    powerTypeTranslator: PowerTypeTranslator,
    profileSettingsStoreFacade: ProfileRepository,
    resultsOrderTranslator: ResultsOrderTranslator,
    schedulers: AppSchedulers,
    settingsServiceFacade : SettingsServiceFacade,
    settingsStoreFacade: SettingsStoreFacade,
    speedUnitsTranslator: SpeedUnitsTranslator,
    tokenStoreFacade: TokenStoreFacade,
    torqueUnitsTranslator: TorqueUnitsTranslator,
    usersStoreFacade: UserAuthenticator,
    validationRulesStoreFacade: RemoteUserApi,
    validationServiceFacade: ValidationsRepository
) : LoginViewModel(
    assetServiceFacade,
    authServiceFacade,
    bluetoothModeTranslator,
    chartCurveTranslator,
    enginePowerUnitsTranslator,
    hwStoreFacade,
    logger,
    normalizationTranslator,
    optionalFactory,
    powerTypeTranslator,
    profileSettingsStoreFacade,
    resultsOrderTranslator,
    schedulers,
    settingsServiceFacade,
    settingsStoreFacade,
    speedUnitsTranslator,
    tokenStoreFacade,
    torqueUnitsTranslator,
    usersStoreFacade,
    validationRulesStoreFacade,
    validationServiceFacade
) {

    // onAssembleObservable passes the new observable through Reaktive's assembly plugin hook
    // before returning it.
    override fun loginSource() = onAssembleObservable(AuthStateFlow())

    // Nothing runs until subscribe, and each subscribe starts its own anonymous sign-in attempt.
    class AuthStateFlow : sp<Boolean> {
        override fun subscribe(observer: ObservableObserver<in Boolean>) {
            val emitter = EmitterDisposableObserver(observer)
            // onSubscribe is called before the sign-in starts, so the observer holds the
            // disposable before any event can arrive.
            observer.onSubscribe(emitter)

            // The same wrapper object serves as both error callback and emitter; the casts only
            // change its static type.
            val errorCallback = emitter as qz
            try {
                val callbacks = emitter as sr<Boolean>
                Firebase.auth.signInAnonymously()
                    .addOnCompleteListener(SignInTaskListener(callbacks))
            } catch (e: Throwable) {
                // A throw while starting the sign-in is routed through handleReaktiveError to the
                // wrapper's onError, so the observer ends with an error instead of waiting
                // forever.
                handleReaktiveError(e, errorCallback::onError)
            }
        }
    }

    // Forwards values to the observer while not disposed; a terminal event disposes first
    class EmitterDisposableObserver(private val observer: st<in Boolean>) : ro(), sr<Boolean> {
        /**
         * SerialDisposable.set disposes whatever disposable was held before.
         */
        override fun setDisposable(disposable: Disposable?) {
            set(disposable)
        }

        override fun onNext(value: Boolean) {
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            if (!isDisposed) {
                // replace(null) removes the held disposable without disposing it, so it is
                // disposed in finally after the observer is told, even if the observer throws.
                val previous = replace(null)
                try {
                    // Disposing first makes isDisposed true, so any event sent during or after
                    // observer.onComplete is ignored.
                    dispose()
                    observer.onComplete()
                } finally {
                    previous?.dispose()
                }
            }
        }

        /**
         * Follows the same order as onComplete; an error arriving after disposal is dropped
         * silently.
         */
        override fun onError(error: Throwable) {
            if (!isDisposed) {
                val previous = replace(null)
                try {
                    dispose()
                    observer.onError(error)
                } finally {
                    previous?.dispose()
                }
            }
        }
    }

    class SignInTaskListener(private val emitter: ObservableEmitter<Boolean>) : OnCompleteListener<AuthResult> {
        override fun onComplete(task: Task<AuthResult>) {
            // Thanks to the short-circuit &&, task.result is read only when isSuccessful is true,
            // so a failed task emits false instead of an error.
            this.emitter.onNext(task.isSuccessful && task.result.user != null)
            // Completing right after the single value means each sign-in attempt yields exactly
            // one emission.
            this.emitter.onComplete()
        }
    }

}
