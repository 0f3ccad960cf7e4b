package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.utils.mapTo
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect
import com.welvevia.dynoroad.core.utils.isPresent

/**
 * Each input runs its own pipeline: save the request, check whether a client model is stored, then
 * split into a pending stream or a value stream. Subclasses supply the requests.
 */
abstract class CalibrationSettingsViewModel(
    calibrationSettingsStoreFacade: SettingsService,
    private val mSettingsServiceFacade: SettingsServiceFacade,
    private val mTokenStoreFacade: TokenStoreFacade
) {
    /**
     * isLoggedIn comes from whether getClientModels() holds a value, and propagatedToService is
     * the result of saveSettings. Only logged-in changes the service did not take go to a pending
     * stream. Every other change goes to the value stream.
     */
    protected data class ChangeSettingsDetails(
            val isLoggedIn: Boolean,
            val propagatedToService: Boolean,
            val userValue: SettingsRequestModel)

    // /////////////////
    // Public observables that encompass public api
    // /////////////////
    val gearFlow: Observable<Int>
    val durationFlow: Observable<Int>
    val rpmFlow: Observable<Int>
    val settingsChanged: Observable<Unit>
    val rpmPending: Observable<Unit>
    val rpmValue: Observable<Int>
    val durationPending: Observable<Unit>
    val durationValue: Observable<Int>
    val gearPending: Observable<Unit>
    val gearValue: Observable<Int>
    val syncPending: Observable<Unit>
    val settingsApply: Observable<Unit>


    // /////////////////
    // These are the streams that are used to trigger our display and action.
    // /////////////////
    private val durationInput = PublishSubject<Int>()
    private val gearInput = PublishSubject<Int>()
    private val rpmInput = PublishSubject<Int>()
    /**
     * A buffer of one lets a later subscriber still receive the latest reload request.
     */
    private val reloadTrigger = ReplaySubjectFactory.create<Unit>(bufferSize = 1)
    private val syncTrigger = PublishSubject<Unit>()
    /**
     * settingsApply pushes into this after every successful apply. Because it feeds settingsState,
     * each apply fetches the settings again.
     */
    private val clearTrigger = PublishSubject<Unit>()


    // ///////////////////
    // This is the base observable for our settings state?
    // ///////////////////
    private val settingsState = Combine.combine(reloadTrigger, clearTrigger)
        .flatMap { calibrationSettingsStoreFacade.fetchSettings() }
        .retry(1)
        .replay().autoConnect()

    init {
        // Derive our calibration value flows from the settings state
        // These will center around their value.
        gearFlow = settingsState.map { it.engineSpeedStartingPoint }
        durationFlow = settingsState.map { it.calibrationDuration }
        rpmFlow = settingsState.map { it.defaultGear }

        // This emits Unit each time settingsState emits, without the settings themselves.
        settingsChanged = settingsState.toUnit()


        // Ok so now for each setting field, we have to figure out how to handle those events.
        // So, there's several scenarios:
        // Anonymous, Logged In + not submitted, and Logged In and submitted.

        // ///////////
        // Rpm management
        // ///////////

        // ChangeSettingsDetails contains the details needed to describe the scenarios.

        val rpmChanges = rpmInput
            // Save the setting value
            .flatMap { rpmValue ->
                val rpmRequest = buildRpmRequest(rpmValue)
                // The request is paired with the save result so that later steps can still read
                // its field. If the chain fails, retry(1) below resubscribes once, and a second
                // failure goes on to subscribers.
                mSettingsServiceFacade.saveSettings(rpmRequest)
                    .map { didPropagate -> didPropagate to rpmRequest }
            }
            // For these, we need to track if the user is logged in or not, so we know if they need to action to actually commit it.
            .flatMap { (propagated, rpmRequest) ->
                mTokenStoreFacade.getClientModels()
                    .map { ChangeSettingsDetails(it.isPresent, propagated, rpmRequest) }
            }
            .retry(1)
            .replay().autoConnect()

        // This indicates that we're waiting for the user to submit the value to the backend.
        rpmPending = rpmChanges.filter { it.isLoggedIn && !it.propagatedToService }.toUnit()

        // This is used for the value display for this calibration value.
        rpmValue = rpmChanges.filter {
            // Only anonymous changes, or changes the service accepted, go on to the calibration settings store.
            !it.isLoggedIn || it.propagatedToService
        }.flatMap {
            // The `!!` throws if buildRpmRequest leaves calibrationRpm null, so that builder must
            // always set it.
            calibrationSettingsStoreFacade.fetchSettingCount(it.userValue.calibrationRpm!!)
        }


        // ///////////
        // Duration Management
        // ///////////

        val durationChanges = durationInput
            // Save the setting value
            .flatMap { durationValue ->
                val durationRequest = buildDurationRequest(durationValue)
                mSettingsServiceFacade.saveSettings(durationRequest)
                    .map { didPropagate -> didPropagate to durationRequest }
            }
            // For these, we need to track if the user is logged in or not, so we know if they need to action to actually commit it.
            .flatMap { (propagated, durationRequest) ->
                mTokenStoreFacade.getClientModels()
                    .map { ChangeSettingsDetails(it.isPresent, propagated, durationRequest) }
            }
            .retry(1)
            .replay().autoConnect()

        // This indicates that we're waiting for the user to submit the value to the backend.
        durationPending = durationChanges.filter { it.isLoggedIn && !it.propagatedToService }.toUnit()

        // This is used for the value display for this calibration value.
        durationValue = durationChanges.filter {
            // Only anonymous changes, or changes the service accepted, go on to the calibration settings store.
            !it.isLoggedIn || it.propagatedToService
        }.flatMap {
            // The `!!` throws if buildDurationRequest leaves calibrationDuration null.
            calibrationSettingsStoreFacade.fetchSettingValue(it.userValue.calibrationDuration!!)
        }


        // ///////////
        // Gear management
        // ///////////

        val gearChanges = gearInput
            // Save the setting value
            .flatMap { gearValue ->
                val gearRequest = buildGearRequest(gearValue)
                mSettingsServiceFacade.saveSettings(gearRequest)
                    .map { didPropagate -> didPropagate to gearRequest }
            }
            // For these, we need to track if the user is logged in or not, so we know if they need to action to actually commit it.
            .flatMap { (propagated, gearRequest) ->
                mTokenStoreFacade.getClientModels()
                    .map { ChangeSettingsDetails(it.isPresent, propagated, gearRequest) }
            }
            .retry(1)
            .replay().autoConnect()

        // This indicates that we're waiting for the user to submit the value to the backend.
        gearPending = gearChanges.filter { it.isLoggedIn && !it.propagatedToService }.toUnit()

        // This is used for the value display for this calibration value.
        gearValue = gearChanges.filter {
            // Only anonymous changes, or changes the service accepted, go on to the calibration settings store.
            !it.isLoggedIn || it.propagatedToService
        }.flatMap {
            // The `!!` throws if buildGearRequest leaves calibrationDefaultGear null.
            calibrationSettingsStoreFacade.fetchSettingStatus(it.userValue.calibrationDefaultGear!!)
        }


        // ///////////
        // Settings Sync management
        // ///////////

        val syncChanges = syncTrigger
                .flatMap {
                    // A sync always sends these fixed arguments, not the values passed to the
                    // submit methods.
                    val syncRequest = createSettingsRequest(5, 4, 3000)
                    mSettingsServiceFacade.saveSettings(syncRequest)
                            .map { didPropagate -> didPropagate to syncRequest }
                }
                .flatMap { (propagated, syncRequest) ->
                    mTokenStoreFacade.getClientModels()
                            .map { ChangeSettingsDetails(it.isPresent, propagated, syncRequest) }
                }
                .retry(1)
                .replay().autoConnect()

        // A logged-in sync that the service did not take signals here and never reaches
        // settingsApply.
        syncPending = syncChanges.filter { it.isLoggedIn && !it.propagatedToService }.toUnit()

        // The three store calls run one after another. mapTo hands the same request to each step,
        // so createSettingsRequest must fill calibrationRpm, calibrationDuration and
        // calibrationDefaultGear. After the last call, clearTrigger fires, which refreshes
        // settingsState.
        settingsApply = syncChanges.filter {
                    !it.isLoggedIn || it.propagatedToService
                }.flatMap { syncDetails ->
                    calibrationSettingsStoreFacade.fetchSettingCount(syncDetails.userValue.calibrationRpm!!)
                            .mapTo(syncDetails.userValue)
                }.flatMap { settingsDetails ->
                    calibrationSettingsStoreFacade.fetchSettingValue(settingsDetails.calibrationDuration!!)
                            .mapTo(settingsDetails)
                }.flatMap { settingsDetails ->
                    calibrationSettingsStoreFacade.fetchSettingStatus(settingsDetails.calibrationDefaultGear!!)
                }.doOnAfterNext { clearTrigger.onNext(Unit) }.toUnit()
    }

    // /////////////////
    // All two-way bindings are done through these subjects
    // /////////////////
    public fun submitDuration(duration: Int) = durationInput.onNext(duration)

    public fun submitRpm(rpm: Int) = rpmInput.onNext(rpm)

    public fun submitGear(gear: Int) = gearInput.onNext(gear)


    // /////////////////
    // One way command bindings
    // /////////////////
    public fun triggerSync() = syncTrigger.onNext(Unit)

    /**
     * Because reloadTrigger replays its latest value, a reload fired before anything subscribes is
     * still delivered.
     */
    public fun triggerReload() = reloadTrigger.onNext(Unit)


    // /////////////////
    // All the things that have to be implemented in order for this to work
    // /////////////////
    protected abstract fun buildRpmRequest(rpmValue: Int): SettingsRequestModel
    /**
     * The result must carry a non-null calibrationDuration, because durationValue reads it with
     * `!!`.
     */
    protected abstract fun buildDurationRequest(durationValue: Int): SettingsRequestModel
    /**
     * The result must carry a non-null calibrationDefaultGear, because gearValue reads it with
     * `!!`.
     */
    protected abstract fun buildGearRequest(duration: Int): SettingsRequestModel
    protected abstract fun createSettingsRequest(clamp: Int, diff: Int, thrust: Int): SettingsRequestModel
}
