/*
 * Runs a login screen as reactive streams: the setters push text and flags into relays, and public
 * observables built from those relays tell the UI when login is possible, when to proceed and
 * which error to show. A login trigger reads the latest username, password and loading flag. With
 * the flag false, it only appears on loginRequests. With the flag true, it runs the remote login,
 * stores the token, syncs settings, validation rules and the profile, and maps the outcome to a
 * RemoteResult. Successful results are combined with the subclass's loginSource() to decide
 * whether the credentials are also saved before navigation.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.rest.models.AuthLoginRequestModel
import com.welvevia.dynoroad.core.rest.models.AuthLoginResponseModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.flatMapAll
import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.withLatestFrom as combine
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.doOnBeforeNext as doOnNext
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.startWithValue
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.onErrorResumeNext
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.subscribeOn

/**
 * Subclasses only supply loginSource(); everything else is wired up while the properties below are
 * initialized.
 */
abstract class LoginViewModel(
    mAssetServiceFacade: AssetBytesSource,
    mAuthServiceFacade: AuthRepository,
    mBluetoothModeTranslator: BluetoothModeTranslator,
    mChartCurveTranslator: ChartCurveTranslator,
    mEnginePowerUnitsTranslator: EnginePowerUnitMapper,
    hwStoreFacade: ItemRepository,
    mLogger: Logger,
    mNormalizationTranslator: NormalizationTranslator,
    mOptionalFactory: OptionalFactory,
    mPowerTypeTranslator: PowerTypeMapper,
    mProfileSettingsStoreFacade: ProfileRepository,
    mResultsOrderTranslator: ResultsOrderTranslator,
    mSchedulers: AppSchedulers,
    mSettingsServiceFacade: SettingsServiceFacade,
    mSettingsStoreFacade: SettingsStoreFacade,
    mSpeedUnitsTranslator: SpeedUnitsTranslator,
    mTokenStoreFacade: TokenStoreFacade,
    mTorqueUnitsTranslator: TorqueUnitMapper,
    mUsersStoreFacade: UserAuthenticator,
    mValidationRulesStoreFacade: RemoteUserApi,
    mValidationServiceFacade: ValidationsRepository
) {

    /**
     * Kotlin initializes these properties from top to bottom, so every relay or service must be
     * declared above the stream that reads it while it is being built. Otherwise that stream would
     * see null during construction.
     */
    private val assetService = mAssetServiceFacade
    private val authService = mAuthServiceFacade
    private val bluetoothModeTranslator = mBluetoothModeTranslator
    private val chartCurveTranslator = mChartCurveTranslator
    private val enginePowerUnitsTranslator = mEnginePowerUnitsTranslator
    private val logger = mLogger
    private val normalizationTranslator = mNormalizationTranslator
    private val optionalFactory = mOptionalFactory
    private val powerTypeTranslator = mPowerTypeTranslator
    private val profileSettingsStore = mProfileSettingsStoreFacade
    private val resultsOrderTranslator = mResultsOrderTranslator
    private val schedulers = mSchedulers
    private val settingsService = mSettingsServiceFacade
    private val settingsStore = mSettingsStoreFacade
    private val speedUnitsTranslator = mSpeedUnitsTranslator
    private val tokenStore = mTokenStoreFacade
    private val torqueUnitsTranslator = mTorqueUnitsTranslator
    private val usersStore = mUsersStoreFacade
    private val validationRulesStore = mValidationRulesStoreFacade
    private val validationService = mValidationServiceFacade

    /**
     * Created with true and read only by dismissEvents. It is separate from loadingFlag, which
     * selects the route a login trigger takes.
     */
    private val loadingState = RelayFactory.create(true)
    private val reloadTrigger = EventRelays.create<Unit>()
    private val loginTrigger = EventRelays.create<Unit>()
    private val loadingFlag = RelayFactory.create(false)
    /**
     * Both text relays start as empty Optionals, which the streams below read as "" through
     * getOrNull().orEmpty().
     */
    private val passwordSubject = RelayFactory.create(mOptionalFactory.empty<String>())
    private val usernameSubject = RelayFactory.create(mOptionalFactory.empty<String>())

    /**
     * combineLatest emits only after both relays have a value, and startWithValue(false) gives
     * subscribers a disabled state immediately. For example, username "a" with password "" maps to
     * false, and "a" with "b" maps to true.
     */
    public val loginEnabled: Observable<Boolean> = usernameSubject
        .let { combineLatest(it, passwordSubject) { username, password -> Pair(username, password) } }
        .map { pair ->
            val username = pair.first.getOrNull().orEmpty()
            val password = pair.second.getOrNull().orEmpty()

            username.isNotEmpty() && password.isNotEmpty()
        }
        .startWithValue(false)

    /**
     * withLatestFrom, imported as combine, samples the current username, password and loading flag
     * on each trigger. It emits nothing until each of the three has produced a value. The
     * replay().autoConnect() lets loginRequests and loginResult share one subscription, and
     * replay() also hands earlier triples to late subscribers.
     */
    private val credentialsInput: Observable<Triple<String, String, Boolean>> = loginTrigger
        .combine(
            usernameSubject,
            passwordSubject,
            loadingFlag
        ) { _, username, password, isLoading ->
            Triple(
                username.getOrNull().orEmpty(),
                password.getOrNull().orEmpty(),
                isLoading
            )
        }
        .retry(1)
        .replay()
        .autoConnect()

    /**
     * A trigger made while the loading flag is false lands here and never starts a network call.
     */
    public val loginRequests: Observable<Unit> = credentialsInput.filter { creds ->
        !creds.third
    }.toUnit()

    // Login, then store the token and sync settings, validation rules and profile before reporting the result.
    private val loginResult: Observable<RemoteResult> = credentialsInput.filter { creds ->
        creds.third
    }.flatMap { (loginName, loginPassword, _) ->
        logger.logDebug("LoginViewModel", "mAuthService: performing login($loginName,_)")
        authService.login(object : AuthLoginRequestModel {
            override val username: String = loginName
            override val password: String = loginPassword
        })
            .subscribeOn(schedulers.db)
            .flatMap { authLoginModel ->
                loginAndSaveToken(loginName, loginPassword, authLoginModel)
            }
            .flatMap { updateSettings(it) }
            .flatMap { validateAll(it) }
            .flatMap {
                // Once the profile step emits, the result becomes Credentials carrying the
                // submitted name and password, whatever Boolean came before.
                updateProfile(it).toUnit(RemoteResult.Credentials(loginName, loginPassword) as RemoteResult)
            }
            .onErrorResumeNext { error ->
                if (error.isBadRequest()) {
                    just(RemoteResult.WrongCredentials)
                } else {
                    just(RemoteResult.UnknownError)
                }
            }
    }.retry(1)
        .replay()
        .autoConnect()

    /**
     * Credentials is a plain class, so the code selects successes with an is check rather than by
     * equality.
     */
    private val loginSuccess: Observable<RemoteResult.Credentials> = loginResult.filter {
        it is RemoteResult.Credentials
    }.map {
        it as RemoteResult.Credentials
    }

    /**
     * Every success subscribes to loginSource() again and pairs each Boolean it emits with the
     * credentials.
     */
    private val credentialsForSave: Observable<Pair<RemoteResult.Credentials, Boolean>> = loginSuccess.flatMap { credentials ->
        loginSource().map { isPresetSettings ->
            Pair(credentials, isPresetSettings)
        }
    }

    /**
     * When the paired flag is true, the credentials go to usersStore.login. Otherwise a Unit is
     * emitted straight away, so navigation still happens.
     */
    private val saveResult: Observable<Unit> = credentialsForSave.flatMap { skip ->
        if (skip.second) {
            usersStore.login(skip.first.username, skip.first.password)
        } else {
            just(Unit)
        }
    }

    public val navigateAfterLogin: Observable<Unit> = saveResult

    /**
     * The side effect runs once per subscriber and per matching result. It drops loadingState to
     * false, which arms dismissEvents for the next true.
     */
    public val wrongCredentialsEvents: Observable<Unit> = loginResult.filter {
        it == RemoteResult.WrongCredentials
    }.doOnNext {
        loadingState.accept(false)
    }.toUnit()

    public val unknownErrorEvents: Observable<Unit> = loginResult.filter {
        it == RemoteResult.UnknownError
    }.toUnit()

    /**
     * distinctUntilChanged keeps repeated true values from firing twice. For example: true at
     * start, then setUsername pushes true again and is suppressed, a wrong password pushes false,
     * and the next setUsername pushes true and emits.
     */
    public val dismissEvents: Observable<Unit> = loadingState
        .distinctUntilChanged()
        .filter {
            it
        }.toUnit()

    public val reloadEvents: Observable<Unit> = reloadTrigger

    /**
     * Empty items are filtered out before debounce, so they do not restart the timer. An event
     * fires only after 550 ms pass on the db scheduler without another present item.
     */
    public val preferredDeviceEvents: Observable<Unit> = hwStoreFacade.getItems()
        .filter {
            it.isPresent()
        }
        .debounce(550L, schedulers.db)
        .toUnit()

    /**
     * This flag decides whether the next triggerLogin goes to loginRequests (false) or runs the
     * login (true).
     */
    public fun setLoading(loading: Boolean) {
        loadingFlag.accept(loading)
    }

    public fun setUsername(username: String) {
        usernameSubject.accept(optionalFactory.of(username))
        // Pushing true on every edit lets dismissEvents fire once after a wrong-credentials result
        // has set the state to false.
        loadingState.accept(true)
    }

    public fun setPassword(password: String) {
        passwordSubject.accept(optionalFactory.of(password))
    }

    public fun triggerLogin() {
        loginTrigger.accept(Unit)
    }

    public fun triggerReload() {
        reloadTrigger.accept(Unit)
    }

    /**
     * A present response stores the credentials with its token and emits true after the store
     * emits. An empty response skips the store and emits false.
     */
    private fun loginAndSaveToken(
        username: String,
        password: String,
        optionalLogin: Optional<out AuthLoginResponseModel>
    ): Observable<Boolean> = optionalLogin.mapOrElse(
        onSuccess = { responseModel ->
            tokenStore.loginWithCredentials(username, password, responseModel.token)
                .toUnit(true)
        },
        onFailure = {
            just(false)
        }
    )

    /**
     * When the server has settings, they are applied locally first. Then each section whose
     * modificationsMadeManually is set is sent back in its own saveSettings call that carries only
     * that section's fields. The order is calibration, measurement, result, report, general.
     * Missing settings skip all of this, and every emission is finally mapped to isPreset.
     */
    private fun updateSettings(isPreset: Boolean): Observable<Boolean> = settingsService.getSettings()
        .flatMap {
            val optionalSettingsModel = it

            optionalSettingsModel.mapOrElse(
                onSuccess = { settingsModel ->
                    settingsStore.applySettingsModel(settingsModel)
                        .flatMap { saved ->
                            if (saved.calibrationSettings.modificationsMadeManually) {
                                // toUnit(saved) passes the stored model on, so the next section
                                // can inspect it after this save emits.
                                settingsService.saveSettings(
                                    SettingsRequestModelImpl(
                                        calibrationDefaultGear = saved.calibrationSettings.defaultGear,
                                        calibrationDuration = saved.calibrationSettings.calibrationDuration,
                                        calibrationRpm = saved.calibrationSettings.engineSpeedStartingPoint,
                                        calibrationTime = saved.calibrationSettings.countdownTime
                                    )
                                ).toUnit(saved)
                            } else {
                                just(saved)
                            }
                        }
                        .flatMap { saved ->
                            if (saved.measurementSettings.modificationsMadeManually) {
                                // These values are sent unchanged as measurementRpm,
                                // measurementTimeUp and measurementTimeDown. Only the speed units
                                // go through a translator.
                                val distanceUnit = saved.measurementSettings.engineSpeedStartingPoint
                                val pressureUnit = saved.measurementSettings.minimalAccelerationTime
                                val temperatureUnit = saved.measurementSettings.minimalDecelerationTime
                                val economyUnit = speedUnitsTranslator.translate(saved.measurementSettings.speedUnits)

                                settingsService.saveSettings(
                                    SettingsRequestModelImpl(
                                        measurementRpm = distanceUnit,
                                        measurementTimeUp = pressureUnit,
                                        measurementTimeDown = temperatureUnit,
                                        resultUnitOfSpeed = economyUnit
                                    )
                                ).toUnit(saved)
                            } else {
                                just(saved)
                            }
                        }
                        .flatMap { saved ->
                            if (saved.resultSettings.modificationsMadeManually) {
                                // These four fields are forced non-null with !!, so a null here
                                // throws inside the mapper and the login ends in the UnknownError
                                // branch.
                                val normalizationCompensation = normalizationTranslator.translateFromDb(saved.resultSettings.normalization!!)
                                val normalizationEnginePowerUnits = enginePowerUnitsTranslator.toPowerUnitName(saved.resultSettings.enginePowerUnits!!)
                                val normalizationTorqueUnits = torqueUnitsTranslator.toTorqueUnitName(saved.resultSettings.torqueUnits!!)
                                val normalizationTypeModel = powerTypeTranslator.toPowerTypeName(saved.resultSettings.powerType!!)

                                settingsService.saveSettings(
                                    SettingsRequestModelImpl(
                                        resultNormalization = normalizationCompensation,
                                        resultPower = normalizationEnginePowerUnits,
                                        resultTorque = normalizationTorqueUnits,
                                        resultType = normalizationTypeModel
                                    )
                                ).toUnit(saved)
                            } else {
                                just(saved)
                            }
                        }
                        .flatMap { saved ->
                            if (saved.reportSettings.modificationsMadeManually) {
                                val resultsOrderModel = resultsOrderTranslator.translate(saved.reportSettings.resultsOrder)
                                val chartCurveModelMapped = chartCurveTranslator.translate(saved.reportSettings.powerLines, saved.reportSettings.torqueLines)

                                settingsService.saveSettings(
                                    SettingsRequestModelImpl(
                                        chartCompareFrom = resultsOrderModel,
                                        chartCurve = chartCurveModelMapped
                                    )
                                ).toUnit(saved)
                            } else {
                                just(saved)
                            }
                        }
                        .flatMap { saved ->
                            if (saved.generalSettings.modificationsMadeManually) {
                                // The general section comes last, so its save emits Unit rather
                                // than the model, and the final toUnit(isPreset) replaces it
                                // anyway.
                                val autoConnect = saved.generalSettings.autoLogin
                                val bluetoothMode = bluetoothModeTranslator.toBluetoothModeName(saved.generalSettings.bluetoothMode)
                                settingsService.saveSettings(
                                    SettingsRequestModelImpl(
                                        generalAutoConnection = autoConnect,
                                        generalBluetoothMode = bluetoothMode
                                    )
                                )
                            } else {
                                just(Unit)
                            }
                        }
                },
                onFailure = {
                    just(Unit)
                }
            )
        }.toUnit(isPreset)

    /**
     * Every validation entry received is stored through validationRulesStore.signUp with its
     * model, method and rules, and the result is mapped back to isPreset.
     */
    private fun validateAll(isPreset: Boolean): Observable<Boolean> = validationService.getValidations()
        .flatMap { allValidators ->
            allValidators.flatMapAll { validators ->
                validationRulesStore.signUp(
                    validators.model,
                    validators.method,
                    validators.rules
                )
            }
        }.toUnit(isPreset)

    /**
     * The large avatar is downloaded only when the logged-in profile has one. Its bytes become an
     * Optional that is empty if the load returned nothing. A profile without an avatar is paired
     * with an empty Optional right away.
     */
    private fun updateProfile(isPreset: Boolean): Observable<Boolean> = authService.getLoggedStatus()
        .flatMap { optionalProfileDetails ->
            val avatarLarge = optionalProfileDetails.getOrNull()?.avatar?.large

            avatarLarge?.let {
                // The get() and !! calls repeat the null check made just above on the same object.
                assetService.loadAssetBytes(optionalProfileDetails.get().avatar!!.large!!).map { optionalLogoData ->
                    Pair(
                        optionalProfileDetails,
                        optionalLogoData.mapOrElse(
                            onSuccess = { logoData ->
                                optionalFactory.of(logoData)
                            },
                            onFailure = {
                                optionalFactory.empty<ByteArray>()
                            }
                        )
                    )
                }
            }
                ?: just(Pair(optionalProfileDetails, optionalFactory.empty<ByteArray>()))
        }
        .subscribeOn(schedulers.db)
        .flatMap { logoIfNeeded ->
            logoIfNeeded.second.let {
                // Only a present profile is written, with its name, e-mail and the logo bytes or
                // null. An absent profile just emits Unit.
                logoIfNeeded.first.mapOrElse(
                    onSuccess = { profileDetails ->
                        profileSettingsStore.updateProfile(
                            name = profileDetails.name,
                            eMail = profileDetails.eMail,
                            logo = it.getOrNull()
                        )
                    },
                    onFailure = {
                        just(Unit)
                    }
                )
            }
        }.toUnit(isPreset)

    /**
     * Each Boolean emitted here decides, per successful login, whether the credentials are passed
     * to usersStore.login before navigateAfterLogin emits.
     */
    protected abstract fun loginSource(): Observable<Boolean>

    private companion object

    /**
     * Only the flows in this class produce these results: Credentials for a completed login chain,
     * and the two objects for the error branches.
     */
    private sealed class RemoteResult {

        class Credentials(public val username: String, public val password: String) : RemoteResult()

        data object WrongCredentials : RemoteResult()

        data object UnknownError : RemoteResult()

    }

}
