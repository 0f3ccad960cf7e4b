/*
 * Exposes the measurement settings screen as Reaktive streams. loadSettings, and each reload after
 * a reset, reads the settings from the local store and splits them into per-field observables.
 * Each setter pushes a value into its own subject. That subject sends a one-field request to the
 * settings service, checks the token store for a client model, and then either stores the value
 * locally and emits it or emits a bare completion signal. requestTokenRefresh sends fixed defaults
 * the same way, saves all four locally in sequence and then triggers a reload.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.mapTo
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.subject.replay.ReplaySubject
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect
import com.welvevia.dynoroad.core.utils.isPresent

/**
 * Only measurementSettingsStoreFacade is not copied into a field. The lambdas built in init
 * capture it directly.
 */
class MeasurementSettingsViewModel(measurementSettingsStoreFacade : MeasurementSettingsStoreFacade,
                                   mSettingsServiceFacade : SettingsServiceFacade,
                                   mSpeedUnitsTranslator : SpeedUnitsTranslator,
                                   mTokenStoreFacade : TokenStoreFacade) {

    private val settingsService : SettingsServiceFacade
    private val speedUnitsTranslator : SpeedUnitsTranslator
    private val tokenStore : TokenStoreFacade

    /**
     * These are PublishSubjects, so a value sent before anything subscribes to the matching Done
     * or Propagated stream is dropped and never reaches the service.
     */
    private val rpmInput: PublishSubject<Int>
    private val timeUpInput : PublishSubject<Int>
    private val timeDownInput : PublishSubject<Int>
    private val speedUnitsInput : PublishSubject<Int>

    /**
     * Because this is a ReplaySubject, loadSettings may be called before any view subscribes. The
     * buffered Unit is handed over when settingsState first connects.
     */
    private val loadTrigger : ReplaySubject<Unit>
    private val refreshTrigger : PublishSubject<Unit>
    /**
     * Only resetDone fires this subject, after the defaults are stored, so that the store is read
     * again.
     */
    private val tokenRefreshTrigger : PublishSubject<Unit>

    private val settingsState : Observable<MeasurementSettingsModel>
    val rpmState : Observable<Int>
    val timeUpState : Observable<Int>
    val timeDownState : Observable<Int>
    val rpmLimitState : Observable<Int>
    val settingsLoadedState : Observable<Unit>

    private val rpmChangeDetails : Observable<ChangeSettingsDetails>
    val rpmChangeDone : Observable<Unit>
    val rpmPropagated : Observable<Int?>

    private val timeUpChangeDetails : Observable<ChangeSettingsDetails>
    val timeUpChangeDone : Observable<Unit>
    val timeUpPropagated : Observable<Int?>

    private val timeDownChangeDetails : Observable<ChangeSettingsDetails>
    val timeDownChangeDone : Observable<Unit>
    val timeDownPropagated : Observable<Int?>

    private val speedUnitsChangeDetails : Observable<ChangeSettingsDetails>
    val speedUnitsChangeDone : Observable<Unit>
    val speedUnitsPropagated : Observable<Int?>

    private val defaultChangeDetails : Observable<ChangeSettingsDetails>
    val defaultChangeDone : Observable<Unit>
    val resetDone : Observable<Unit>

    init {
        settingsService = mSettingsServiceFacade
        speedUnitsTranslator = mSpeedUnitsTranslator
        tokenStore = mTokenStoreFacade

        rpmInput = PublishSubject()
        timeUpInput = PublishSubject()
        timeDownInput = PublishSubject()
        speedUnitsInput = PublishSubject()

        loadTrigger = ReplaySubjectFactory.create(1)
        refreshTrigger = PublishSubject()
        tokenRefreshTrigger = PublishSubject()

        // Every load or reload runs getSettings again. One error resubscribes once, and a second
        // error ends the stream. replay().autoConnect() shares a single read among all the
        // per-field states below and starts it on their first subscriber.
        settingsState = merge(loadTrigger, tokenRefreshTrigger)
            .flatMap { measurementSettingsStoreFacade.getSettings() }
            .retry(1)
            .replay().autoConnect()

        rpmState = settingsState
            .map { it.engineSpeedStartingPoint }

        timeUpState = settingsState
            .map { it.minimalAccelerationTime }

        timeDownState = settingsState
            .map { it.minimalDecelerationTime }

        // Carries the speedUnits field of the stored model unchanged.
        rpmLimitState = settingsState
            .map { it.speedUnits }

        // Emits once for each stored model read, so it fires after the initial load and again
        // after every reset.
        settingsLoadedState = settingsState
            .toUnit()

        // Example: setRpm(2000) sends a request with only measurementRpm = 2000. The service
        // result is then combined with whether getClientModels yields a present value. The details
        // are shared, so the service is called once per input even though both Done and Propagated
        // observe them.
        rpmChangeDetails = rpmInput
            .flatMap { rpm ->
                val requestBody = SettingsRequestModelImpl(
                    measurementRpm = rpm)

                // The request is kept in the pair so later steps can read back the exact value
                // that was sent.
                settingsService.saveSettings(requestBody)
                    .map { Pair(it, requestBody) }
            }
            .flatMap { (isSuccess, requestBody) ->
                tokenStore.getClientModels().map {
                    ChangeSettingsDetails(
                        it.isPresent, isSuccess, requestBody
                    )
                }
            }
            .retry(1)
            .replay().autoConnect()

        // Emits only when a client model is present but the service returned false. In that case
        // the value is not stored locally.
        rpmChangeDone = rpmChangeDetails
            .filter { it.isLoggedIn && !it.propagatedToService }
            .toUnit()

        // Covers the complementary case, either no client model or a successful service save. The
        // value is then written to the store and emitted, so 2000 is stored even offline. The !!
        // holds because this chain always sets measurementRpm.
        rpmPropagated = rpmChangeDetails
            .filter { !it.isLoggedIn || it.propagatedToService }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveRpm(settingsModel.userValue.measurementRpm!!).mapTo(settingsModel.userValue.measurementRpm)
            }

        // Same flow as the rpm chain, with only measurementTimeUp set, so the !! below holds.
        timeUpChangeDetails = timeUpInput
            .flatMap { timeUp ->
                val requestBody = SettingsRequestModelImpl(
                    measurementTimeUp = timeUp)
                settingsService.saveSettings(requestBody)
                    .map { Pair(it, requestBody) }
            }
            .flatMap { (isSuccess, requestBody) ->
                tokenStore.getClientModels().map {
                    ChangeSettingsDetails(
                        it.isPresent, isSuccess, requestBody
                    )
                }
            }
            .retry(1)
            .replay().autoConnect()

        timeUpChangeDone = timeUpChangeDetails
            .filter { it.isLoggedIn && !it.propagatedToService }
            .toUnit()

        timeUpPropagated = timeUpChangeDetails
            .filter { !it.isLoggedIn || it.propagatedToService }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveTimeUp(settingsModel.userValue.measurementTimeUp!!
                ).mapTo(settingsModel.userValue.measurementTimeUp)
            }

        // Same flow again, with only measurementTimeDown set in the request.
        timeDownChangeDetails = timeDownInput
            .flatMap { timeDown ->
                val requestBody = SettingsRequestModelImpl(
                    measurementTimeDown = timeDown
                )

                settingsService.saveSettings(requestBody)
                    .map { Pair(it, requestBody) }
            }
            .flatMap { (isSuccess, requestBody) ->
                tokenStore.getClientModels().map {
                    ChangeSettingsDetails(
                        it.isPresent, isSuccess, requestBody
                    )
                }
            }
            .retry(1)
            .replay().autoConnect()

        timeDownChangeDone = timeDownChangeDetails
            .filter { it.isLoggedIn && !it.propagatedToService }
            .toUnit()

        timeDownPropagated = timeDownChangeDetails
            .filter { !it.isLoggedIn || it.propagatedToService }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveTimeDown(settingsModel.userValue.measurementTimeDown!!).mapTo(settingsModel.userValue.measurementTimeDown)
            }

        // The raw code, 0 or 1 from the two unit setters, is translated before it goes into
        // resultUnitOfSpeed.
        speedUnitsChangeDetails = speedUnitsInput
            .flatMap { unit ->
                val requestBody = SettingsRequestModelImpl(
                    resultUnitOfSpeed = speedUnitsTranslator.translate(unit))
                settingsService.saveSettings(requestBody)
                    .map { Pair(it, requestBody) }
            }
            .flatMap { (isSuccess, requestBody) ->
                tokenStore.getClientModels().map {
                    ChangeSettingsDetails(
                        it.isPresent, isSuccess, requestBody
                    )
                }
            }
            .retry(1)
            .replay().autoConnect()

        speedUnitsChangeDone = speedUnitsChangeDetails
            .filter { it.isLoggedIn && !it.propagatedToService }
            .toUnit()

        // translate is applied again to the request field before storing. The result of that
        // second call is also the value emitted.
        speedUnitsPropagated = speedUnitsChangeDetails
            .filter { !it.isLoggedIn || it.propagatedToService }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveSpeedUnits(
                    speedUnitsTranslator.translate(settingsModel.userValue.resultUnitOfSpeed!!))
                    .mapTo(speedUnitsTranslator.translate(settingsModel.userValue.resultUnitOfSpeed!!))
            }

        // Each trigger sends all four fields in one request: 1500 rpm, 10 for time up and down,
        // and units code 1, the same code setImperialUnits uses.
        defaultChangeDetails = refreshTrigger
            .flatMap {
                val speedUnits = speedUnitsTranslator
                    .translate(1)

                val requestBody = SettingsRequestModelImpl(
                    measurementRpm = 1500,
                    measurementTimeUp = 10,
                    measurementTimeDown = 10,
                    resultUnitOfSpeed = speedUnits)

                settingsService.saveSettings(requestBody)
                    .map { Pair(it, requestBody) }
            }
            .flatMap { (isSuccess, requestBody) ->
                tokenStore.getClientModels().map {
                    ChangeSettingsDetails(
                        it.isPresent, isSuccess, requestBody
                    )
                }
            }
            .retry(1)
            .replay().autoConnect()

        // Uses the same rule as the per-field chains: a client model is present but the service
        // rejected the defaults, so nothing is stored locally.
        defaultChangeDone = defaultChangeDetails
            .filter { it.isLoggedIn && !it.propagatedToService }
            .toUnit()

        // Stores every default locally, one after another, then reloads the settings
        resetDone = defaultChangeDetails
            .filter { !it.isLoggedIn || it.propagatedToService }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveRpm(settingsModel.userValue.measurementRpm!!)
                    .mapTo(settingsModel.userValue)
            }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveTimeUp(settingsModel.measurementTimeUp!!)
                    .mapTo(settingsModel)
            }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveTimeDown(settingsModel.measurementTimeDown!!)
                    .mapTo(settingsModel)
            }
            .flatMap { settingsModel ->
                measurementSettingsStoreFacade.saveSpeedUnits(
                    speedUnitsTranslator.translate(settingsModel.resultUnitOfSpeed!!))
            }
            .map { tokenRefreshTrigger.onNext(Unit) }
    }

    /**
     * Every setter only pushes into a subject. Work happens only while the related streams are
     * subscribed.
     */
    fun setRpm(value : Int) = rpmInput.onNext(value)

    fun setTimeUp(value : Int) = timeUpInput.onNext(value)

    fun setTimeDown(value : Int) = timeDownInput.onNext(value)

    /**
     * Metric is code 0 and imperial is code 1. Both pass through speedUnitsTranslator before use.
     */
    fun setMetricUnits() = speedUnitsInput.onNext(0)

    fun setImperialUnits() = speedUnitsInput.onNext(1)

    /**
     * Touches no tokens here. It only fires refreshTrigger, which sends the default settings.
     */
    fun requestTokenRefresh() = refreshTrigger.onNext(Unit)

    /**
     * Repeated calls each cause a fresh store read through settingsState.
     */
    fun loadSettings() = loadTrigger.onNext(Unit)


    /**
     * Carries one outcome through a change chain: whether a client model was present, the
     * service's boolean result, and the request that was sent, so the value can be stored locally
     * afterwards.
     */
    private data class ChangeSettingsDetails(
        val isLoggedIn : Boolean,
        val propagatedToService : Boolean,
        val userValue : SettingsRequestModel)

}
