package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.h
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory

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

    // Builds the flow that reports whether Firebase currently has a signed-in user.
    override fun loadSavedCredentials() = tt.a(AuthStateFlow())

    // Emits one Boolean and then completes; a failed Firebase task yields false, not an error.
    class AuthStateFlow : sp<Boolean> {
        override fun a(observer: st<in Boolean>) {
            val emitter = EmitterDisposableObserver(observer)
            // The observer gets the emitter as its disposable before the Firebase callback, so it
            // can dispose early.
            observer.a(emitter)

            val errorCallback = emitter as qz
            try {
                val callbacks = emitter as sr<Boolean>
                Firebase.auth.a()
                    .addOnCompleteListener(SignInTaskListener(callbacks))
            } catch (e: Throwable) {
                // A throw while starting the Firebase task goes to the emitter's error path
                // instead of escaping.
                vm.a(e, errorCallback::a)
            }
        }
    }

    // Forwards values to the observer while not disposed; a terminal event disposes first
    class EmitterDisposableObserver(private val observer: st<in Boolean>) : ro(), sr<Boolean> {
        override fun a(disposable: rm?) {
            b(disposable)
        }

        override fun a(value: Boolean) {
            // Values that arrive after disposal are dropped.
            if (!b()) {
                observer.a(value)
            }
        }

        override fun a() {
            if (!b()) {
                // Takes the held disposable out first, so it is still disposed in finally if the
                // observer throws.
                val previous = c(null)
                try {
                    e_()
                    observer.a()
                } finally {
                    previous?.e_()
                }
            }
        }

        override fun a(error: Throwable) {
            if (!b()) {
                val previous = c(null)
                try {
                    e_()
                    observer.a(error)
                } finally {
                    previous?.e_()
                }
            }
        }
    }

    class SignInTaskListener(private val emitter: sr<Boolean>) : OnCompleteListener<h> {
        override fun onComplete(task: Task<h>) {
            // The && short-circuits, so task.result is read only when the task succeeded.
            this.emitter.a(task.isSuccessful && task.result.a() != null)
            this.emitter.a()
        }
    }

}
