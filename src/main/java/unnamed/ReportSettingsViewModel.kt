package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.RxUtils

/**
 * Holds the report settings and sends each change to the settings service. The outcome depends on
 * whether a client token is present and whether the service accepted the change. Every path reads
 * reportSettingsModel with !!, so settingsSignal must have delivered a model before any setter or
 * commit runs.
 */
class ReportSettingsViewModel(
        private val mChartCurveTranslator: ChartCurveTranslator,
        private val mReportSettingsStoreFacade: ReportSettingsRepository,
        private val mResultsOrderTranslator: ResultsOrderTranslator,
        private val mSettingsServiceFacade: SettingsServiceFacade,
        private val mTokenStoreFacade: TokenStoreFacade
) {

    /**
     * The last model read from the store or built by a change. The setters and the commit path
     * read it directly instead of waiting for settingsSignal.
     */
    private var reportSettingsModel: ReportSettingsModel? = null
    /**
     * A one-step snapshot taken just before each list change, so a rejected commit can restore it.
     * Each new change overwrites it, and the rollback clears it.
     */
    private var previousReportSettingsModel: ReportSettingsModel? = null

    private val displayCarNameState: vc<Boolean> = vd.a()
    private val displayCarRegistrationState: vc<Boolean> = vd.a()
    private val displayCarVinState: vc<Boolean> = vd.a()
    private val unitSelectionState: vc<Int> = vd.a()
    private val loadTrigger: ve<Unit> = vf.a(1)
    private val registrationCommitTrigger: vc<Unit> = vd.a()
    private val settingsChangeTrigger: vc<Unit> = vd.a()
    private val modelChangeTrigger: vc<Unit> = vd.a()

    /**
     * Re-reads the stored settings on an explicit reload or after the registration reset. It
     * records each result in reportSettingsModel before emitting it.
     */
    private val settingsSignal: sp<ReportSettingsModel> =
            sx.a(sz.a(sf.b(th.a(so.a(loadTrigger, settingsChangeTrigger)) {
                mReportSettingsStoreFacade.settings
            }) {
                reportSettingsModel = it
            }, 1))


    /**
     * Pairs the service result with the request that was sent, then adds whether a client token is
     * present. The later split uses both values.
     */
    private val displayCarNameRequests = sx.a(sz.a(th.a(th.a(displayCarNameState) {
        val requestModel = SettingsRequestModelImpl(displayCarName = it)
        sn.a(mSettingsServiceFacade.saveSettings(requestModel)) { Pair(it, requestModel) }
    }) {
        sn.a(mTokenStoreFacade.clientModels) { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }, 1))

    /**
     * Emits only when logged in and the service did not accept the change. The local model and the
     * store are left untouched in that case.
     */
    val displayCarNameUpdates: sp<Unit> = RxUtils.toUnit(sh.a(displayCarNameRequests) {
        it.isLoggedIn && !it.propagatedToService
    })

    /**
     * Emits the stored value on load. After acceptance, or with no client token, it writes the
     * requested value to the model and the store.
     */
    val displayCarNameToggle: sp<Boolean> = so.a(
            sn.a(settingsSignal) { it.displayCarName },
            th.a(sh.a(displayCarNameRequests) { !it.isLoggedIn || it.propagatedToService }) {
                // Only displayCarName changes; the fourth argument is set to true, as on every
                // local change in this class.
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


    private val displayCarRegistrationRequests = sx.a(sz.a(th.a(th.a(displayCarRegistrationState) {
        val requestModel = SettingsRequestModelImpl(displayCarRegistrationNumber = it)
        sn.a(mSettingsServiceFacade.saveSettings(requestModel)) { Pair(it, requestModel) }
    }) {
        sn.a(mTokenStoreFacade.clientModels) { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }, 1))

    val displayCarRegistrationUpdates: sp<Unit> = RxUtils.toUnit(sh.a(displayCarRegistrationRequests) {
        it.isLoggedIn && !it.propagatedToService
    })

    val displayCarRegistrationToggle: sp<Boolean> = so.a(
            sn.a(settingsSignal) { it.displayCarRegistrationNumber },
            th.a(sh.a(displayCarRegistrationRequests) { !it.isLoggedIn || it.propagatedToService }) {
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


    private val displayCarVinRequests = sx.a(sz.a(th.a(th.a(displayCarVinState) {
        val requestModel = SettingsRequestModelImpl(displayCarVin = it)
        sn.a(mSettingsServiceFacade.saveSettings(requestModel)) { Pair(it, requestModel) }
    }) {
        sn.a(mTokenStoreFacade.clientModels) { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }, 1))

    val displayCarVinUpdates: sp<Unit> = RxUtils.toUnit(sh.a(displayCarVinRequests) {
        it.isLoggedIn && !it.propagatedToService
    })

    val displayCarVinToggle: sp<Boolean> = so.a(
            sn.a(settingsSignal) { it.displayCarVin },
            th.a(sh.a(displayCarVinRequests) { !it.isLoggedIn || it.propagatedToService }) {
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
     * propagatedToService is the service result paired with the request; isLoggedIn is
     * tokenModel.isPresent.
     */
    private data class ChangeSettingsDetails(val isLoggedIn: Boolean,
                                             val propagatedToService: Boolean,
                                             val settingsModel: SettingsRequestModel)


    private val unitRequests = sx.a(sz.a(th.a(th.a(unitSelectionState) {
        // The unit index (0 metric, 1 imperial) goes through mResultsOrderTranslator into
        // chartCompareFrom.
        val settingsRequest = SettingsRequestModelImpl(chartCompareFrom = mResultsOrderTranslator.translate(it))
        sn.a(mSettingsServiceFacade.saveSettings(settingsRequest)) { Pair(it, settingsRequest) }
    }) {
        sn.a(mTokenStoreFacade.clientModels) { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }, 1))

    val unitUpdates: sp<Unit> = RxUtils.toUnit(sh.a(unitRequests) {
        it.isLoggedIn && !it.propagatedToService
    })

    val unitSelectionToggle: sp<Int> = so.a(
            sn.a(settingsSignal) { it.resultsOrder },
            th.a(sh.a(unitRequests) { !it.isLoggedIn || it.propagatedToService }) {
                // Translates chartCompareFrom back to the index before storing. The !! requires
                // the translator to map every value it produced.
                mReportSettingsStoreFacade.setResultsOrder(
                        mResultsOrderTranslator.translate(it.settingsModel.chartCompareFrom!!)!!
                )
            }
    )

    /**
     * Reads reportSettingsModel when the trigger fires, so the update functions must assign the
     * new model before firing it. Only the last constructor argument, the chart curves built from
     * powerLines and torqueLines, is set.
     */
    private val commitRequests = sx.a(sz.a(th.a(th.a(sn.a(modelChangeTrigger) { reportSettingsModel!! }) { settingsModel ->
        val settingsRequest = SettingsRequestModelImpl(null, null, null, null, null, null, null, null, null, null,
                mChartCurveTranslator.translate(settingsModel.powerLines, settingsModel.torqueLines))
        sn.a(mSettingsServiceFacade.saveSettings(settingsRequest)) { Pair(it, settingsRequest) }
    }) {
        sn.a(mTokenStoreFacade.clientModels) { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }, 1))

    // The change was not accepted by the service: restore the settings from before the change
    val commitSignal: sp<Unit> = RxUtils.toUnit(sf.b(sh.a(commitRequests) {
        it.isLoggedIn && !it.propagatedToService
    }) {
        // Requires a snapshot from a preceding update*List call; a second rejection without a new
        // change finds it null.
        reportSettingsModel = previousReportSettingsModel!!
        previousReportSettingsModel = null
    })

    /**
     * When accepted, or with no client token, stores the whole current model and passes that same
     * model on to the column streams.
     */
    private val previousSettingsSignal = sx.a(sz.a(th.a(sh.a(commitRequests) {
        !it.isLoggedIn || it.propagatedToService
    }) {
        RxUtils.mapTo(mReportSettingsStoreFacade.setSettings(reportSettingsModel!!), reportSettingsModel!!)
    }, 1))

    /**
     * Fires after a load and after each successful commit store.
     */
    val saveSignal: sp<Unit> = RxUtils.toUnit(so.a(settingsSignal, previousSettingsSignal))

    /**
     * The column streams refresh on load and after a successful commit. They need powerLines and
     * torqueLines with at least two entries; with three, last() is index 2.
     */
    val firstTableColumnOrders: sp<ResultLine> =
            se.a(sn.a(so.a(previousSettingsSignal, settingsSignal)) { it.powerLines.first() })

    val firstTableColumnAxes: sp<ResultLine> =
            se.a(sn.a(so.a(previousSettingsSignal, settingsSignal)) { it.powerLines[1] })

    val thirdTableColumnOrders: sp<ResultLine> =
            se.a(sn.a(so.a(previousSettingsSignal, settingsSignal)) { it.powerLines.last() })

    val secondTableColumnOrders: sp<ResultLine> =
            se.a(sn.a(so.a(previousSettingsSignal, settingsSignal)) { it.torqueLines.first() })

    val secondTableColumnAxes: sp<ResultLine> =
            se.a(sn.a(so.a(previousSettingsSignal, settingsSignal)) { it.torqueLines[1] })

    val thirdTableColumnAxes: sp<ResultLine> =
            se.a(sn.a(so.a(previousSettingsSignal, settingsSignal)) { it.torqueLines.last() })

    /**
     * Resets the service settings to all three display flags on and results order 1, the same
     * value selectImperialUnits sends.
     */
    private val registrationRequests = sx.a(sz.a(th.a(th.a(registrationCommitTrigger) {
        val settingsRequest = SettingsRequestModelImpl(
                chartCompareFrom = mResultsOrderTranslator.translate(1),
                displayCarName = true,
                displayCarRegistrationNumber = true,
                displayCarVin = true
        )

        sn.a(mSettingsServiceFacade.saveSettings(settingsRequest)) { Pair(it, settingsRequest) }
    }) {
        sn.a(mTokenStoreFacade.clientModels) { tokenModel ->
            ChangeSettingsDetails(tokenModel.isPresent, it.first, it.second)
        }
    }, 1))

    val registrationUpdates: sp<Unit> = RxUtils.toUnit(sh.a(registrationRequests) {
        it.isLoggedIn && !it.propagatedToService
    })

    val reportSettingsUpdates: sp<Unit> = RxUtils.toUnit(sf.b(th.a(th.a(sh.a(registrationRequests) {
        !it.isLoggedIn || it.propagatedToService
    }) {
        // The local defaults match the request: flags on, results order 1. The fourth argument is
        // false here, unlike every other local change.
        reportSettingsModel = ReportSettingsModel(
                true,
                true,
                true,
                false,
                GaugeColorSets.primarySegments,
                1,
                GaugeColorSets.secondarySegments
        )

        RxUtils.mapTo(mReportSettingsStoreFacade.setSettings(reportSettingsModel!!), reportSettingsModel!!)
    }) { settingsModel ->
        mReportSettingsStoreFacade.setResultsOrder(settingsModel.resultsOrder)
    }) {
        // Fires a reload so settingsSignal and the toggles pick up the reset model from the store.
        settingsChangeTrigger.a(Unit)
    })


    fun setDisplayCarName(value: Boolean) {
        displayCarNameState.a(value)
    }

    fun setDisplayCarRegistrationNumber(value: Boolean) {
        displayCarRegistrationState.a(value)
    }

    fun setDisplayCarVin(value: Boolean) {
        displayCarVinState.a(value)
    }

    /**
     * 0 and 1 are the only indexes this class sends; 1 is also the registration default.
     */
    fun selectMetricUnits() {
        unitSelectionState.a(0)
    }

    fun selectImperialUnits() {
        unitSelectionState.a(1)
    }

    /**
     * The Order setters replace the first ResultLine field, read back as color elsewhere. The Axis
     * setters do the same on torqueLines. Index 0 to 2 needs lists of at least three entries.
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
     * The Alt setters keep color and size and replace type: Order on powerLines, Axis on
     * torqueLines.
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
     * The Curve setters replace size. The Axis setters act on powerLines and the Order setters on
     * torqueLines.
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


    fun requestRegistrationUpdate() {
        registrationCommitTrigger.a(Unit)
    }

    fun requestSettingsReload() {
        loadTrigger.a(Unit)
    }


    /**
     * Shared pattern: snapshot, copy the list, replace one entry, rebuild the model, then fire
     * modelChangeTrigger. The copy keeps the snapshot's list unchanged, so a rollback restores the
     * old values. An index outside the list throws.
     */
    private fun updateFirstOrderList(index: Int, value: Int) {
        previousReportSettingsModel = reportSettingsModel!!
        val newResultsList = reportSettingsModel!!.powerLines.toMutableList()

        newResultsList[index] = ResultLine(
                value,
                reportSettingsModel!!.powerLines[index].size,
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

        // Fired last so the commit path reads the model rebuilt above.
        modelChangeTrigger.a(Unit)
    }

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

        modelChangeTrigger.a(Unit)
    }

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

        modelChangeTrigger.a(Unit)
    }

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

        modelChangeTrigger.a(Unit)
    }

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

        modelChangeTrigger.a(Unit)
    }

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

        modelChangeTrigger.a(Unit)
    }

}
