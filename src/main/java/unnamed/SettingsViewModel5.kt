package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import unnamed.ResultLineModel as ColumnOptions

/**
 * Forwards report setting choices to the core view model and exposes its streams. It keeps no
 * state of its own, so every value shown comes back through the streams below.
 */
internal class SettingsViewModel5 (private val coreViewModel: ReportSettingsViewModel) : ViewModel() {

    /**
     * The first three selectors set the column order of the first, second and third table, in that
     * order.
     */
    fun selectFirst(selectedOption: Int) {
        coreViewModel.setFirstTableColumnOrder(selectedOption)
    }

    fun selectSecond(selectedOption: Int) {
        coreViewModel.setSecondTableColumnOrder(selectedOption)
    }

    fun selectThird(selectedOption: Int) {
        coreViewModel.setThirdTableColumnOrder(selectedOption)
    }

    /**
     * Selectors four to six set the column axis of the first to third table.
     */
    fun selectFourth(selectedOption: Int) {
        coreViewModel.setFirstTableColumnAxis(selectedOption)
    }

    fun selectFifth(selectedOption: Int) {
        coreViewModel.setSecondTableColumnAxis(selectedOption)
    }

    fun selectSixth(selectedOption: Int) {
        coreViewModel.setThirdTableColumnAxis(selectedOption)
    }

    /**
     * Selectors seven to twelve repeat order and axis for the alternate settings of the three
     * tables.
     */
    fun changeResult1PowerLineType(selectedOption: Int) {
        coreViewModel.setFirstTableColumnOrderAlt(selectedOption)
    }

    fun changeResult2PowerLineType(selectedOption: Int) {
        coreViewModel.setSecondTableColumnOrderAlt(selectedOption)
    }

    fun changeResult3PowerLineType(selectedOption: Int) {
        coreViewModel.setThirdTableColumnOrderAlt(selectedOption)
    }

    fun changeResult1TorqueLineType(selectedOption: Int) {
        coreViewModel.setFirstTableColumnAxisAlt(selectedOption)
    }

    fun changeResult2TorqueLineType(selectedOption: Int) {
        coreViewModel.setSecondTableColumnAxisAlt(selectedOption)
    }

    fun changeResult3TorqueLineType(selectedOption: Int) {
        coreViewModel.setThirdTableColumnAxisAlt(selectedOption)
    }

    /**
     * Selectors thirteen to fifteen set curve axes, and sixteen to eighteen set curve order, again
     * first to third.
     */
    fun changeResult1PowerLineSize(selectedOption: Int) {
        coreViewModel.setFirstCurveAxis(selectedOption)
    }

    fun changeResult2PowerLineSize(selectedOption: Int) {
        coreViewModel.setSecondCurveAxis(selectedOption)
    }

    fun changeResult3PowerLineSize(selectedOption: Int) {
        coreViewModel.setThirdCurveAxis(selectedOption)
    }

    fun changeResult1TorqueLineSize(selectedOption: Int) {
        coreViewModel.setFirstCurveOrder(selectedOption)
    }

    fun changeResult2TorqueLineSize(selectedOption: Int) {
        coreViewModel.setSecondCurveOrder(selectedOption)
    }

    fun changeResult3TorqueLineSize(selectedOption: Int) {
        coreViewModel.setThirdCurveOrder(selectedOption)
    }

    /**
     * Both triggers only send a request. The matching streams are pressedSix and pressedSeven.
     */
    fun triggerOne() {
        coreViewModel.requestRegistrationUpdate()
    }

    fun triggerTwo() {
        coreViewModel.requestSettingsReload()
    }

    //car name toggle
    fun setDisplayCarName(flag: Boolean) {
        // Each flag has a pair of streams: an updates stream of Unit events and a toggle stream
        // carrying the boolean value.
        coreViewModel.setDisplayCarName(flag)
    }

    //registration number toggle
    fun setDisplayCarRegistrationNumber(flag: Boolean) {
        coreViewModel.setDisplayCarRegistrationNumber(flag)
    }

    //vin toggle
    fun setDisplayCarVin(flag: Boolean) {
        coreViewModel.setDisplayCarVin(flag)
    }

    //metric units button
    fun resetState() {
        // Selects metric units. Nothing else is reset.
        coreViewModel.selectMetricUnits()
    }

    //imperial units button
    fun clearState() {
        // Selects imperial units. Nothing else is cleared.
        coreViewModel.selectImperialUnits()
    }

    // Show car name (updates)
    val started: Observable<Unit>

    // Show car name (boolean flag)
    val flagOne: Observable<Boolean>

    // Show registration number (updates)
    val pressedOne: Observable<Unit>

    // Show registration number (boolean flag)
    val flagTwo: Observable<Boolean>

    // Show car VIN (updates)
    val pressedTwo: Observable<Unit>

    // Show car VIN (boolean flag)
    val flagThree: Observable<Boolean>

    // Show unit system (updates)
    val pressedThree: Observable<Unit>

    // Show unit system (selection)
    val count: Observable<Int>

    // commit signal
    val pressedFour: Observable<Unit>

    // save signal
    val pressedFive: Observable<Unit>

    // table column orders and axes
    val itemOne: Observable<ColumnOptions>
    /**
     * itemThree takes the second table's axes and itemFour the first table's, so item numbers do
     * not follow table order. Check the init block before reordering.
     */
    val itemTwo: Observable<ColumnOptions>
    val itemThree: Observable<ColumnOptions>
    val itemFour: Observable<ColumnOptions>
    val itemFive: Observable<ColumnOptions>
    val itemSix: Observable<ColumnOptions>

    // registration updates
    val pressedSix: Observable<Unit>

    // report settings updates
    val pressedSeven: Observable<Unit>

    //set up
    init {

        // car name preference updates
        started = RxLiveData.from(coreViewModel.displayCarNameUpdates)

        // car name preference toggles
        flagOne = RxLiveData.from(coreViewModel.displayCarNameToggle)

        // registration number preference updates
        pressedOne = RxLiveData.from(coreViewModel.displayCarRegistrationUpdates)

        // registration number preference toggles
        flagTwo = RxLiveData.from(coreViewModel.displayCarRegistrationToggle)

        // car VIN preference updates
        pressedTwo = RxLiveData.from(coreViewModel.displayCarVinUpdates)

        // car VIN preference toggles
        flagThree = RxLiveData.from(coreViewModel.displayCarVinToggle)

        // unit selection updates
        pressedThree = RxLiveData.from(coreViewModel.unitUpdates)

        // unit selection toggles
        count = RxLiveData.from(coreViewModel.unitSelectionToggle)

        // commit signal
        pressedFour = RxLiveData.from(coreViewModel.commitSignal)

        // save signal
        pressedFive = RxLiveData.from(coreViewModel.saveSignal)

        // items in first group of chart settings (table order)
        itemOne = RxLiveData.from(coreViewModel.firstTableColumnOrders)

        // items in second group of chart settings (table order)
        itemTwo = RxLiveData.from(coreViewModel.secondTableColumnOrders)

        // items in third group of chart settings (table axis)
        itemThree = RxLiveData.from(coreViewModel.secondTableColumnAxes)

        // items in fourth group of chart settings (table axis)
        itemFour = RxLiveData.from(coreViewModel.firstTableColumnAxes)

        // items in fifth group of chart settings (table order)
        itemFive = RxLiveData.from(coreViewModel.thirdTableColumnOrders)

        // items in sixth group of chart settings (table axis)
        itemSix = RxLiveData.from(coreViewModel.thirdTableColumnAxes)

        // Renew Car Configuration Request
        pressedSix = RxLiveData.from(coreViewModel.registrationUpdates)

        // Renew Chart Settings Request
        pressedSeven = RxLiveData.from(coreViewModel.reportSettingsUpdates)
    }
}
