/*
 * Maps four button clicks onto SettingsViewModel calls and republishes eight of its streams
 * through RxLiveData.from, with no transformation.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel forwarding status streams and actions
 */
internal class StatusViewModel2(private val coreViewModel: SettingsViewModel) : ViewModel() {

    //start button click
    fun onStartClick() {
        // Start maps to reloadSettings and reset to triggerReload, which are two separate core
        // calls.
        coreViewModel.reloadSettings()
    }

    //stop button click
    fun onStopClick() {
        // Stop maps to changeSettings and finish to triggerChange.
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
    val count: Observable<SettingsViewModel.HwAttributesDetails>
    val refreshed: Observable<Unit>
    val state: Observable<Int>
    val secondCount: Observable<Int>
    val started: Observable<Unit>
    val stopped: Observable<Unit>
    val cleared: Observable<Unit>
    val completed: Observable<Unit>

    //set up
    init {
        // count carries hardware attribute details, not a number.
        count = RxLiveData.from(coreViewModel.hwAttributesStream)
        refreshed = RxLiveData.from(coreViewModel.settingsResultStream)
        state = RxLiveData.from(coreViewModel.statusStream)
        secondCount = RxLiveData.from(coreViewModel.countStream)
        // started, stopped, cleared and completed carry the reboot-confirm, reboot, not-rebooted
        // and rebooted streams, in that order.
        started = RxLiveData.from(coreViewModel.rebootConfirmStream)
        stopped = RxLiveData.from(coreViewModel.rebootStream)
        cleared = RxLiveData.from(coreViewModel.notRebootedStream)
        completed = RxLiveData.from(coreViewModel.rebootedStream)
    }
}
