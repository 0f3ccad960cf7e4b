/*
 * Bridges CalibrationSettingsViewModel to a settings screen. Each public stream is taken from one
 * of its flows through asLiveData() and typed as an Observable, and the select and trigger methods
 * send user input straight back to it. Number streams are paired with a resource string formatted
 * from the same number, while index and Unit streams pass through unmapped.
 */
package unnamed

import pl.zalroto.dynoroad.R

import io.reactivex.rxjava3.core.Observable
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable as cfc

class CoreSettingsViewModel(
        private val coreViewModel: CalibrationSettingsViewModel,
        private val resources: Resources
) : ViewModel() {

    /**
     * Each emitted Int v becomes Pair(v, text), so observers get the number and its display text
     * together; for example, 3000 is paired with core_settings_report_title_rpm filled with 3000.
     */
    val primaryLabels: cfc<Pair<Int, String>> = coreViewModel.gearFlow.asLiveData().map { value: Int ->
        value to formatSecondaryLabel(value)
    }

    val secondaryLabels: cfc<Pair<Int, String>> = coreViewModel.durationFlow.asLiveData().map { value: Int ->
        value to formatPrimaryLabel(value)
    }

    val primaryIndex: cfc<Int> = coreViewModel.rpmFlow.asLiveData()

    val tertiaryLabels: cfc<Unit> = coreViewModel.settingsChanged.asLiveData()

    val primaryClicks: cfc<Unit> = coreViewModel.rpmPending.asLiveData()

    val quaternaryLabels: cfc<Pair<Int, String>> = coreViewModel.rpmValue.asLiveData().map { value: Int ->
        value to formatSecondaryLabel(value)
    }

    val secondaryClicks: cfc<Unit> = coreViewModel.durationPending.asLiveData()

    val quinaryLabels: cfc<Pair<Int, String>> = coreViewModel.durationValue.asLiveData().map { value: Int ->
        value to formatPrimaryLabel(value)
    }

    val tertiaryClicks: cfc<Unit> = coreViewModel.gearPending.asLiveData()

    val secondaryIndex: cfc<Int> = coreViewModel.gearValue.asLiveData()

    val quaternaryClicks: cfc<Unit> = coreViewModel.syncPending.asLiveData()

    val quinaryClicks: cfc<Unit> = coreViewModel.settingsApply.asLiveData()

    /**
     * No range check is made here, and the index goes to coreViewModel as received.
     */
    fun selectPrimary(index: Int) {
        coreViewModel.submitDuration(index)
    }

    fun selectSecondary(index: Int) {
        coreViewModel.submitRpm(index)
    }

    fun selectTertiary(index: Int) {
        coreViewModel.submitGear(index)
    }

    fun triggerQuaternary() {
        coreViewModel.triggerSync()
    }

    fun triggerQuinary() {
        coreViewModel.triggerReload()
    }

    /**
     * Resources.getString with an argument formats it using the locale of the injected Resources.
     */
    private fun formatPrimaryLabel(value: Int): String = resources.getString(R.string.core_settings_report_title_duration, value)
    private fun formatSecondaryLabel(value: Int): String = resources.getString(R.string.core_settings_report_title_rpm, value)
}
