package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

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
    val titleOne: Observable<Pair<Int, String>>
    /**
     * Title and option streams carry the raw number with its formatted label. For example, a time
     * of 5 is paired with the seconds string formatted with 5, so the view can match by value and
     * still show text.
     */
    val titleTwo: Observable<Pair<Int, String>>
    val titleThree: Observable<Pair<Int, String>>
    /**
     * The selected rpm limit is passed through without a label.
     */
    val selected: Observable<Int>
    val actionOne: Observable<Unit>
    val actionTwo: Observable<Unit>
    val optionFour: Observable<Pair<Int, String>>
    val actionThree: Observable<Unit>
    val optionFive: Observable<Pair<Int, String>>
    val actionFour: Observable<Unit>
    val optionSix: Observable<Pair<Int, String>>
    val actionFive: Observable<Unit>
    /**
     * The speed units value is passed through unformatted.
     */
    val count: Observable<Int>
    val actionSix: Observable<Unit>
    val actionSeven: Observable<Unit>

    //set up
    init {

        //set up rpm limit
        titleOne = RxLiveData.from(coreViewModel.rpmState)
                .map({ rpm -> Pair(rpm, formatTitle(rpm)) })

        //set up time up
        titleTwo = RxLiveData.from(coreViewModel.timeUpState).map({ timeUp -> Pair(timeUp, formatHint(timeUp)) })

        //set up time down
        titleThree = RxLiveData.from(coreViewModel.timeDownState).map({ timeDown -> Pair(timeDown, formatHint(timeDown)) })

        //set up selected rpm limit
        selected = RxLiveData.from(coreViewModel.rpmLimitState)

        //settings loaded
        actionOne = RxLiveData.from(coreViewModel.settingsLoadedState)

        //rpm change done
        actionTwo = RxLiveData.from(coreViewModel.rpmChangeDone)

        //set up rpm
        optionFour = RxLiveData.from(coreViewModel.rpmPropagated).map({ rpm -> Pair(rpm, formatTitle(rpm)) })

        //speed units change done
        actionThree = RxLiveData.from(coreViewModel.speedUnitsChangeDone)

        //set up time up
        optionFive = RxLiveData.from(coreViewModel.timeUpPropagated).map({ timeUp -> Pair(timeUp, formatHint(timeUp)) })

        //time down change done
        actionFour = RxLiveData.from(coreViewModel.timeDownChangeDone)

        //set up time down
        optionSix = RxLiveData.from(coreViewModel.timeDownPropagated).map({ timeDown -> Pair(timeDown, formatHint(timeDown)) })

        //default change done
        actionFive = RxLiveData.from(coreViewModel.defaultChangeDone)

        //set up speed units
        count = RxLiveData.from(coreViewModel.speedUnitsPropagated)

        //reset change done
        actionSix = RxLiveData.from(coreViewModel.timeUpChangeDone)

        //reset done
        actionSeven = RxLiveData.from(coreViewModel.resetDone)
    }

    //resource -> time up / time down
    private fun formatHint(hint: Int) = resources.getString(R.string.seconds, hint)

    //resource -> rpm
    private fun formatTitle(rpmLimit: Int) = resources.getString(R.string.rpm, rpmLimit)
}
