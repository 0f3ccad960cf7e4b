package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel

/**
 * Forwards option selections and unit actions to the core view model. It pairs numeric states with
 * formatted labels for display.
 */
internal class OptionsViewModel(private val coreViewModel: MeasurementSettingsViewModel,
                                private val resources: Resources) : ViewModel() {

    //handle button click
    fun selectFirst(selectedId: Int) {
        coreViewModel.setRpm(selectedId)
    }

    //handle button click
    fun selectSecond(selectedId: Int) {
        coreViewModel.setTimeUp(selectedId)
    }

    //handle button click
    fun selectThird(selectedId: Int) {
        coreViewModel.setTimeDown(selectedId)
    }

    //handle button click
    fun triggerFirst() {
        coreViewModel.setMetricUnits()
    }

    //handle button click
    fun triggerSecond() {
        coreViewModel.setImperialUnits()
    }

    //handle button click
    fun triggerThird() {
        // Buttons forward directly and keep no local state. Results come back only through the
        // Unit streams below.
        coreViewModel.requestTokenRefresh()
    }

    //handle button click
    fun triggerFourth() {
        coreViewModel.loadSettings()
    }

    //observables
    val titleOne: RxStream<Pair<Int, String>>
    /**
     * Title and option streams carry the raw number with its formatted label. For example, a time
     * of 5 is paired with the seconds string formatted with 5, so the view can match by value and
     * still show text.
     */
    val titleTwo: RxStream<Pair<Int, String>>
    val titleThree: RxStream<Pair<Int, String>>
    /**
     * The selected rpm limit is passed through without a label.
     */
    val selected: RxStream<Int>
    val actionOne: RxStream<Unit>
    val actionTwo: RxStream<Unit>
    val optionFour: RxStream<Pair<Int, String>>
    val actionThree: RxStream<Unit>
    val optionFive: RxStream<Pair<Int, String>>
    val actionFour: RxStream<Unit>
    val optionSix: RxStream<Pair<Int, String>>
    val actionFive: RxStream<Unit>
    /**
     * The speed units value is passed through unformatted.
     */
    val count: RxStream<Int>
    val actionSix: RxStream<Unit>
    val actionSeven: RxStream<Unit>

    //set up
    init {

        //set up rpm limit
        titleOne = RxLiveData.from(coreViewModel.getRpmState())
                .map({ rpm -> Pair(rpm, formatTitle(rpm)) })

        //set up time up
        titleTwo = RxLiveData.from(coreViewModel.getTimeUpState()).map({ timeUp -> Pair(timeUp, formatHint(timeUp)) })

        //set up time down
        titleThree = RxLiveData.from(coreViewModel.getTimeDownState()).map({ timeDown -> Pair(timeDown, formatHint(timeDown)) })

        //set up selected rpm limit
        selected = RxLiveData.from(coreViewModel.getRpmLimitState())

        //settings loaded
        actionOne = RxLiveData.from(coreViewModel.getSettingsLoadedState())

        //rpm change done
        actionTwo = RxLiveData.from(coreViewModel.getRpmChangeDone())

        //set up rpm
        optionFour = RxLiveData.from(coreViewModel.getRpmPropagated()).map({ rpm -> Pair(rpm, formatTitle(rpm)) })

        //speed units change done
        actionThree = RxLiveData.from(coreViewModel.getSpeedUnitsChangeDone())

        //set up time up
        optionFive = RxLiveData.from(coreViewModel.getTimeUpPropagated()).map({ timeUp -> Pair(timeUp, formatHint(timeUp)) })

        //time down change done
        actionFour = RxLiveData.from(coreViewModel.getTimeDownChangeDone())

        //set up time down
        optionSix = RxLiveData.from(coreViewModel.getTimeDownPropagated()).map({ timeDown -> Pair(timeDown, formatHint(timeDown)) })

        //default change done
        actionFive = RxLiveData.from(coreViewModel.getDefaultChangeDone())

        //set up speed units
        count = RxLiveData.from(coreViewModel.getSpeedUnitsPropagated())

        //reset change done
        actionSix = RxLiveData.from(coreViewModel.getResetChangeDone())

        //reset done
        actionSeven = RxLiveData.from(coreViewModel.getResetDone())
    }

    //resource -> time up / time down
    private fun formatHint(hint: Int) = resources.getString(R.string.seconds, hint)

    //resource -> rpm
    private fun formatTitle(rpmLimit: Int) = resources.getString(R.string.rpm, rpmLimit)
}
