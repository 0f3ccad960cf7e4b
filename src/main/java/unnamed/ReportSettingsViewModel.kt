/*
 * Keeps the report settings for one screen. It loads them from a local store, sends each edit to a
 * remote settings service, and writes the edit to the local store when the service accepts it or
 * no client token is present. Public setters push values into subjects, and each subject drives a
 * pipeline: save remotely, check the token store, then split into an "…Updates" stream (logged in
 * but rejected) and a stream that persists locally. The mutable reportSettingsModel caches the
 * latest loaded or edited settings and is read with !!, so a reload must have been requested and
 * observed before any edit. Pipelines are shared with replay(1).refCount(), so both branches of a
 * split reuse one save.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.welvevia.dynoroad.core.utils.isPresent
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.subject.replay.ReplaySubject
import com.badoo.reaktive.observable.Observable as sp

class ReportSettingsViewModel(
        private val mChartCurveTranslator: ChartCurveTranslator,
        private val mReportSettingsStoreFacade: ReportSettingsRepository,
        private val mResultsOrderTranslator: ResultsOrderTranslator,
        private val mSettingsServiceFacade: SettingsServiceFacade,
        private val mTokenStoreFacade: TokenStoreFacade
) {

    /**
     * Cache of the settings every edit builds on; filled whenever settingsSignal emits and
     * replaced by each toggle, column edit and registration reset.
     */
    private var reportSettingsModel: ReportSettingsModel? = null
    /**
     * Snapshot taken by each update* method just before it edits the cache, so commitSignal can
     * roll the cache back when the service rejects the edit.
     */
    private var previousReportSettingsModel: ReportSettingsModel? = null

    /**
     * The input subjects are PublishSubjects, so a value pushed while nothing subscribes to the
     * matching toggle or updates stream is dropped.
     */
    private val displayCarNameState: PublishSubject<Boolean> = PublishSubject()
    private val displayCarRegistrationState: PublishSubject<Boolean> = PublishSubject()
    private val displayCarVinState: PublishSubject<Boolean> = PublishSubject()
    private val unitSelectionState: PublishSubject<Int> = PublishSubject()
    /**
     * A ReplaySubject of size 1 keeps the last reload request, so a call to requestSettingsReload
     * made before settingsSignal is subscribed still triggers a load later.
     */
    private val loadTrigger: ReplaySubject<Unit> = ReplaySubject(1)
    private val registrationCommitTrigger: PublishSubject<Unit> = PublishSubject()
    private val settingsChangeTrigger: PublishSubject<Unit> = PublishSubject()
    private val modelChangeTrigger: PublishSubject<Unit> = PublishSubject()

    /**
     * Reloads from the local store on an explicit reload or after a registration reset; switchMap
     * drops a load still in flight when a newer trigger arrives.
     */
    private val settingsSignal: sp<ReportSettingsModel> =
            merge(loadTrigger, settingsChangeTrigger).switchMap {
                mReportSettingsStoreFacade.getSettings()
            }.doOnBeforeNext {
                reportSettingsModel = it
            }.replay(1).refCount()


    /**
     * switchMap cancels an earlier save still in flight, so toggling true then false quickly
     * yields only the result for false.
     */
    private val displayCarNameRequests = displayCarNameState.switchMap {
        val requestModel = SettingsRequestModelImpl(displayCarName = it)
        // The Boolean from the service becomes propagatedToService; the request is carried along
        // so the later branch knows which value to store.
        mSettingsServiceFacade.saveSettings(requestModel).map { Pair(it, requestModel) }
    }.switchMap {
        // isLoggedIn is true when the token store holds a client model; this is paired with the
        // save result in ChangeSettingsDetails.
        mTokenStoreFacade.getClientModels().map { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }.replay(1).refCount()

    /**
     * Fires when the user is logged in but the service did not accept the change; nothing is
     * stored locally in that case.
     */
    val displayCarNameUpdates: Observable<Unit> = RxUtils.toUnit(displayCarNameRequests.filter {
        it.isLoggedIn && !it.propagatedToService
    })

    /**
     * Emits the stored value on every load and, after an accepted or logged-out change, whatever
     * setDisplayCarName in the store emits.
     */
    val displayCarNameToggle: Observable<Boolean> = merge(
            settingsSignal.map { it.displayCarName },
            displayCarNameRequests.filter { !it.isLoggedIn || it.propagatedToService }.switchMap {
                // Rebuilds the cache with only the car-name flag changed and the fourth argument
                // set to true; it needs a loaded cache, otherwise !! throws.
                reportSettingsModel = ReportSettingsModel(
                        it.settingsModel.displayCarName!!,
                        reportSettingsModel!!.displayCarRegistrationNumber,
                        reportSettingsModel!!.displayCarVin,
                        true,
                        reportSettingsModel!!.powerLines,
                        reportSettingsModel!!.resultsOrder,
                        reportSettingsModel!!.torqueLines
                )

                mReportSettingsStoreFacade.setDisplayCarName(it.settingsModel.displayCarName!!)
            }
    )


    /**
     * Same save, login check and split as the car-name pipeline, for the registration-number flag.
     */
    private val displayCarRegistrationRequests = displayCarRegistrationState.switchMap {
        val requestModel = SettingsRequestModelImpl(displayCarRegistrationNumber = it)
        mSettingsServiceFacade.saveSettings(requestModel).map { Pair(it, requestModel) }
    }.switchMap {
        mTokenStoreFacade.getClientModels().map { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }.replay(1).refCount()

    val displayCarRegistrationUpdates: Observable<Unit> = RxUtils.toUnit(displayCarRegistrationRequests.filter {
        it.isLoggedIn && !it.propagatedToService
    })

    val displayCarRegistrationToggle: Observable<Boolean> = merge(
            settingsSignal.map { it.displayCarRegistrationNumber },
            displayCarRegistrationRequests.filter { !it.isLoggedIn || it.propagatedToService }.switchMap {
                // Rebuilds the cache with only the registration flag changed before it is written
                // to the store.
                reportSettingsModel = ReportSettingsModel(
                        reportSettingsModel!!.displayCarName,
                        it.settingsModel.displayCarRegistrationNumber!!,
                        reportSettingsModel!!.displayCarVin,
                        true,
                        reportSettingsModel!!.powerLines,
                        reportSettingsModel!!.resultsOrder,
                        reportSettingsModel!!.torqueLines
                )

                mReportSettingsStoreFacade.setDisplayCarRegistrationNumber(it.settingsModel.displayCarRegistrationNumber!!)
            }
    )


    /**
     * Same pipeline again, for the VIN flag.
     */
    private val displayCarVinRequests = displayCarVinState.switchMap {
        val requestModel = SettingsRequestModelImpl(displayCarVin = it)
        mSettingsServiceFacade.saveSettings(requestModel).map { Pair(it, requestModel) }
    }.switchMap {
        mTokenStoreFacade.getClientModels().map { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }.replay(1).refCount()

    val displayCarVinUpdates: Observable<Unit> = RxUtils.toUnit(displayCarVinRequests.filter {
        it.isLoggedIn && !it.propagatedToService
    })

    val displayCarVinToggle: Observable<Boolean> = merge(
            settingsSignal.map { it.displayCarVin },
            displayCarVinRequests.filter { !it.isLoggedIn || it.propagatedToService }.switchMap {
                // Rebuilds the cache with only the VIN flag changed before it is written to the
                // store.
                reportSettingsModel = ReportSettingsModel(
                        reportSettingsModel!!.displayCarName,
                        reportSettingsModel!!.displayCarRegistrationNumber,
                        it.settingsModel.displayCarVin!!,
                        true,
                        reportSettingsModel!!.powerLines,
                        reportSettingsModel!!.resultsOrder,
                        reportSettingsModel!!.torqueLines
                )

                mReportSettingsStoreFacade.setDisplayCarVin(it.settingsModel.displayCarVin!!)
            }
    )

    /**
     * Outcome of one remote save: login presence, whether the service took the change, and the
     * request that was sent; the split filters are exact complements of each other.
     */
    private data class ChangeSettingsDetails(val isLoggedIn: Boolean,
                                             val propagatedToService: Boolean,
                                             val settingsModel: SettingsRequestModel)


    /**
     * The unit choice (0 or 1) is turned into a chartCompareFrom value by the translator before it
     * is sent.
     */
    private val unitRequests = unitSelectionState.switchMap {
        val settingsRequest = SettingsRequestModelImpl(chartCompareFrom = mResultsOrderTranslator.translate(it))
        mSettingsServiceFacade.saveSettings(settingsRequest).map { Pair(it, settingsRequest) }
    }.switchMap {
        mTokenStoreFacade.getClientModels().map { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }.replay(1).refCount()

    val unitUpdates: Observable<Unit> = RxUtils.toUnit(unitRequests.filter {
        it.isLoggedIn && !it.propagatedToService
    })

    /**
     * Emits resultsOrder from each load, plus what setResultsOrder emits after an accepted or
     * logged-out change.
     */
    val unitSelectionToggle: Observable<Int> = merge(
            settingsSignal.map { it.resultsOrder },
            unitRequests.filter { !it.isLoggedIn || it.propagatedToService }.switchMap {
                // Translates chartCompareFrom back to an Int for the store; the cache itself is
                // not rebuilt here, so its resultsOrder changes only when settingsSignal next
                // emits.
                mReportSettingsStoreFacade.setResultsOrder(
                        mResultsOrderTranslator.translate(it.settingsModel.chartCompareFrom!!)!!
                )
            }
    )

    /**
     * Reads the cache after an update* method has already edited it, so the request carries the
     * new power and torque lines.
     */
    private val commitRequests = modelChangeTrigger.map { reportSettingsModel!! }.switchMap { settingsModel ->
        val settingsRequest = SettingsRequestModelImpl(null, null, null, null, null, null, null, null, null, null,
                mChartCurveTranslator.translate(settingsModel.powerLines, settingsModel.torqueLines))
        // Only the eleventh positional argument is set, to the translator's combined form of both
        // line lists.
        mSettingsServiceFacade.saveSettings(settingsRequest).map { Pair(it, settingsRequest) }
    }.switchMap {
        mTokenStoreFacade.getClientModels().map { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }.replay(1).refCount()

    // The change was not accepted by the service: restore the settings from before the change
    val commitSignal: Observable<Unit> = RxUtils.toUnit(commitRequests.filter {
        it.isLoggedIn && !it.propagatedToService
    }.doOnAfterNext {
        // previousReportSettingsModel is set by each update* method before it fires
        // modelChangeTrigger; clearing it means each snapshot is restored at most once.
        reportSettingsModel = previousReportSettingsModel!!
        previousReportSettingsModel = null
    })

    /**
     * Accepted or logged-out edits continue here; despite the name it emits the edited cache, not
     * the snapshot.
     */
    private val previousSettingsSignal = commitRequests.filter {
        !it.isLoggedIn || it.propagatedToService
    }.switchMap {
        // Writes the whole edited cache to the store and then emits that same model.
        RxUtils.mapTo(mReportSettingsStoreFacade.setSettings(reportSettingsModel!!), reportSettingsModel!!)
    }.replay(1).refCount()

    /**
     * Emits once per load and once per locally persisted edit.
     */
    val saveSignal: Observable<Unit> = RxUtils.toUnit(merge(settingsSignal, previousSettingsSignal))

    /**
     * Each column stream reads one element of the latest model; distinctUntilChanged, using
     * equals, hides repeats when an edit touched a different line.
     */
    val firstTableColumnOrders: sp<ResultLine> =
            merge(previousSettingsSignal, settingsSignal).map { it.powerLines.first() }.distinctUntilChanged()

    val firstTableColumnAxes: sp<ResultLine> =
            merge(previousSettingsSignal, settingsSignal).map { it.powerLines[1] }.distinctUntilChanged()

    /**
     * With three lines, first(), [1] and last() read indexes 0, 1 and 2; the lists must hold at
     * least two lines or [1] throws.
     */
    val thirdTableColumnOrders: sp<ResultLine> =
            merge(previousSettingsSignal, settingsSignal).map { it.powerLines.last() }.distinctUntilChanged()

    /**
     * The same three readers exist for torqueLines.
     */
    val secondTableColumnOrders: sp<ResultLine> =
            merge(previousSettingsSignal, settingsSignal).map { it.torqueLines.first() }.distinctUntilChanged()

    val secondTableColumnAxes: sp<ResultLine> =
            merge(previousSettingsSignal, settingsSignal).map { it.torqueLines[1] }.distinctUntilChanged()

    val thirdTableColumnAxes: sp<ResultLine> =
            merge(previousSettingsSignal, settingsSignal).map { it.torqueLines.last() }.distinctUntilChanged()

    /**
     * Sends a reset: all three display flags on and chartCompareFrom translated from 1.
     */
    private val registrationRequests = registrationCommitTrigger.switchMap {
        val settingsRequest = SettingsRequestModelImpl(
                chartCompareFrom = mResultsOrderTranslator.translate(1),
                displayCarName = true,
                displayCarRegistrationNumber = true,
                displayCarVin = true
        )

        mSettingsServiceFacade.saveSettings(settingsRequest).map { Pair(it, settingsRequest) }
    }.switchMap {
        mTokenStoreFacade.getClientModels().map { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }.replay(1).refCount()

    /**
     * Logged in but rejected by the service; the local cache and store stay unchanged.
     */
    val registrationUpdates: Observable<Unit> = RxUtils.toUnit(registrationRequests.filter {
        it.isLoggedIn && !it.propagatedToService
    })

    val reportSettingsUpdates: Observable<Unit> = RxUtils.toUnit(registrationRequests.filter {
        !it.isLoggedIn || it.propagatedToService
    }.switchMap {
        // Replaces the cache with defaults: all display flags on, fourth argument false,
        // resultsOrder 1 and the GaugeColorSets segment lists.
        reportSettingsModel = ReportSettingsModel(
                true,
                true,
                true,
                false,
                GaugeColorSets.primarySegments,
                1,
                GaugeColorSets.secondarySegments
        )

        // Stores the defaults, then stores resultsOrder separately through setResultsOrder.
        RxUtils.mapTo(mReportSettingsStoreFacade.setSettings(reportSettingsModel!!), reportSettingsModel!!)
    }.switchMap { settingsModel ->
        mReportSettingsStoreFacade.setResultsOrder(settingsModel.resultsOrder)
    }.doOnAfterNext {
        // Runs after downstream got the Unit; triggers a reload so settingsSignal and every stream
        // built on it emit the reset values.
        settingsChangeTrigger.onNext(Unit)
    })


    /**
     * Each public setter only pushes into a subject; the effect arrives through the matching
     * toggle or updates stream, if one is subscribed.
     */
    fun setDisplayCarName(value: Boolean) {
        displayCarNameState.onNext(value)
    }

    fun setDisplayCarRegistrationNumber(value: Boolean) {
        displayCarRegistrationState.onNext(value)
    }

    fun setDisplayCarVin(value: Boolean) {
        displayCarVinState.onNext(value)
    }

    /**
     * 0 and 1 are the values the results-order translator receives for these two choices.
     */
    fun selectMetricUnits() {
        unitSelectionState.onNext(0)
    }

    fun selectImperialUnits() {
        unitSelectionState.onNext(1)
    }

    /**
     * Index 0, 1 or 2 picks the line; any other index throws from the list update.
     */
    fun setFirstTableColumnOrder(value: Int) {
        updateFirstOrderList(0, value)
    }

    fun setSecondTableColumnOrder(value: Int) {
        updateFirstOrderList(1, value)
    }

    fun setThirdTableColumnOrder(value: Int) {
        updateFirstOrderList(2, value)
    }

    fun setFirstTableColumnAxis(value: Int) {
        updateFirstAxisList(0, value)
    }

    fun setSecondTableColumnAxis(value: Int) {
        updateFirstAxisList(1, value)
    }

    fun setThirdTableColumnAxis(value: Int) {
        updateFirstAxisList(2, value)
    }

    /**
     * The "Alt" setters replace the type of a power line instead of its first field.
     */
    fun setFirstTableColumnOrderAlt(value: Int) {
        updateSecondOrderList(0, value)
    }

    fun setSecondTableColumnOrderAlt(value: Int) {
        updateSecondOrderList(1, value)
    }

    fun setThirdTableColumnOrderAlt(value: Int) {
        updateSecondOrderList(2, value)
    }

    fun setFirstTableColumnAxisAlt(value: Int) {
        updateSecondAxisList(0, value)
    }

    fun setSecondTableColumnAxisAlt(value: Int) {
        updateSecondAxisList(1, value)
    }

    fun setThirdTableColumnAxisAlt(value: Int) {
        updateSecondAxisList(2, value)
    }

    /**
     * The "Curve" setters route to the size edits: the Axis ones change the power lines and the
     * Order ones change the torque lines.
     */
    fun setFirstCurveAxis(value: Int) {
        updateThirdOrderList(0, value)
    }

    fun setSecondCurveAxis(value: Int) {
        updateThirdOrderList(1, value)
    }

    fun setThirdCurveAxis(value: Int) {
        updateThirdOrderList(2, value)
    }

    fun setFirstCurveOrder(value: Int) {
        updateThirdAxisList(0, value)
    }

    fun setSecondCurveOrder(value: Int) {
        updateThirdAxisList(1, value)
    }

    fun setThirdCurveOrder(value: Int) {
        updateThirdAxisList(2, value)
    }


    /**
     * Starts the registration reset; its result appears on registrationUpdates or
     * reportSettingsUpdates.
     */
    fun requestRegistrationUpdate() {
        registrationCommitTrigger.onNext(Unit)
    }

    /**
     * Must run, with a loaded model observed, before any edit, since every edit reads the cache
     * with !!.
     */
    fun requestSettingsReload() {
        loadTrigger.onNext(Unit)
    }


    /**
     * Every update* method follows the same steps: snapshot, copy one list, replace one
     * ResultLine, rebuild the cache, then fire the commit.
     */
    private fun updateFirstOrderList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newResultsList = reportSettingsModel!!.powerLines.toMutableList()

        newResultsList[index] = ResultLine(
                value,
                reportSettingsModel!!.powerLines[index].size,
                reportSettingsModel!!.powerLines[index].type
        )

        // The fourth argument is set to true; all other fields are copied from the current cache
        // except powerLines.
        reportSettingsModel = ReportSettingsModel(
                reportSettingsModel!!.displayCarName,
                reportSettingsModel!!.displayCarRegistrationNumber,
                reportSettingsModel!!.displayCarVin,
                true,
                newResultsList,
                reportSettingsModel!!.resultsOrder,
                reportSettingsModel!!.torqueLines
        )

        // Fires last, so commitRequests reads the already edited cache.
        modelChangeTrigger.onNext(Unit)
    }

    /**
     * Same as updateFirstOrderList, but the edit applies to torqueLines.
     */
    private fun updateFirstAxisList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newTorqueList = reportSettingsModel!!.torqueLines.toMutableList()
        newTorqueList[index] = ResultLine(
                value,
                reportSettingsModel!!.torqueLines[index].size,
                reportSettingsModel!!.torqueLines[index].type
        )

        reportSettingsModel = ReportSettingsModel(
                reportSettingsModel!!.displayCarName,
                reportSettingsModel!!.displayCarRegistrationNumber,
                reportSettingsModel!!.displayCarVin,
                true,
                reportSettingsModel!!.powerLines,
                reportSettingsModel!!.resultsOrder,
                newTorqueList
        )

        modelChangeTrigger.onNext(Unit)
    }

    /**
     * Keeps color and size and replaces type with value.
     */
    private fun updateSecondOrderList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newResultsList = reportSettingsModel!!.powerLines.toMutableList()

        newResultsList[index] = ResultLine(
                reportSettingsModel!!.powerLines[index].color,
                reportSettingsModel!!.powerLines[index].size,
                value
        )

        reportSettingsModel = ReportSettingsModel(
                reportSettingsModel!!.displayCarName,
                reportSettingsModel!!.displayCarRegistrationNumber,
                reportSettingsModel!!.displayCarVin,
                true,
                newResultsList,
                reportSettingsModel!!.resultsOrder,
                reportSettingsModel!!.torqueLines
        )

        modelChangeTrigger.onNext(Unit)
    }

    /**
     * Same as updateSecondOrderList, but the edit applies to torqueLines.
     */
    private fun updateSecondAxisList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newTorqueList = reportSettingsModel!!.torqueLines.toMutableList()
        newTorqueList[index] = ResultLine(
                reportSettingsModel!!.torqueLines[index].color,
                reportSettingsModel!!.torqueLines[index].size,
                value
        )

        reportSettingsModel = ReportSettingsModel(
                reportSettingsModel!!.displayCarName,
                reportSettingsModel!!.displayCarRegistrationNumber,
                reportSettingsModel!!.displayCarVin,
                true,
                reportSettingsModel!!.powerLines,
                reportSettingsModel!!.resultsOrder,
                newTorqueList
        )

        modelChangeTrigger.onNext(Unit)
    }

    /**
     * Keeps color and type and replaces size with value.
     */
    private fun updateThirdOrderList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newResultsList = reportSettingsModel!!.powerLines.toMutableList()

        newResultsList[index] = ResultLine(
                reportSettingsModel!!.powerLines[index].color,
                value,
                reportSettingsModel!!.powerLines[index].type
        )

        reportSettingsModel = ReportSettingsModel(
                reportSettingsModel!!.displayCarName,
                reportSettingsModel!!.displayCarRegistrationNumber,
                reportSettingsModel!!.displayCarVin,
                true,
                newResultsList,
                reportSettingsModel!!.resultsOrder,
                reportSettingsModel!!.torqueLines
        )

        modelChangeTrigger.onNext(Unit)
    }

    /**
     * Same as updateThirdOrderList, but the edit applies to torqueLines.
     */
    private fun updateThirdAxisList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newTorqueList = reportSettingsModel!!.torqueLines.toMutableList()
        newTorqueList[index] = ResultLine(
                reportSettingsModel!!.torqueLines[index].color,
                value,
                reportSettingsModel!!.torqueLines[index].type
        )

        reportSettingsModel = ReportSettingsModel(
                reportSettingsModel!!.displayCarName,
                reportSettingsModel!!.displayCarRegistrationNumber,
                reportSettingsModel!!.displayCarVin,
                true,
                reportSettingsModel!!.powerLines,
                reportSettingsModel!!.resultsOrder,
                newTorqueList
        )

        modelChangeTrigger.onNext(Unit)
    }

}
