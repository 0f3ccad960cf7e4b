package unnamed

import androidx.lifecycle.ViewModel

/**
 * ViewModel forwarding status streams and actions
 */
internal class StatusViewModel2(private val coreViewModel: SettingsViewModel) : ViewModel() {

    //start button click
    fun onStartClick() {
        // The click handlers only forward to the core view model. Any checks on whether an action
        // is allowed happen there.
        coreViewModel.reloadSettings()
    }

    //stop button click
    fun onStopClick() {
        coreViewModel.changeSettings()
    }

    //reset button click
    fun onResetClick() {
        coreViewModel.triggerReload()
    }

    //finish button click
    fun onFinishClick() {
        coreViewModel.triggerChange()
    }

    //observables
    val count: RxStream<Int>
    val refreshed: RxStream<Unit>
    val state: RxStream<Int>
    val secondCount: RxStream<SettingsViewModel.State>
    val started: RxStream<Unit>
    val stopped: RxStream<Unit>
    val cleared: RxStream<Unit>
    val completed: RxStream<Unit>

    //set up
    init {
        // Each stream is wrapped one-to-one with no mapping, so values reach the view exactly as
        // the core view model emits them.
        count = RxLiveData.from(coreViewModel.getHwAttributesStream())
        refreshed = RxLiveData.from(coreViewModel.getSettingsResultStream())
        state = RxLiveData.from(coreViewModel.getStatusStream())
        secondCount = RxLiveData.from(coreViewModel.getCountStream())
        started = RxLiveData.from(coreViewModel.getRebootConfirmStream())
        stopped = RxLiveData.from(coreViewModel.getRebootStream())
        cleared = RxLiveData.from(coreViewModel.getNotRebootedStream())
        completed = RxLiveData.from(coreViewModel.getRebootedStream())
    }
}
