/*
 * Exposes a UnitSettingsViewModel to the UI through three streams, each converted once with
 * toLiveData at construction, and sends index choices back through selectIndex.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel

class IndexViewModel(private val mCoreViewModel: UnitSettingsViewModel) : ViewModel() {

    /**
     * resetEvent carries metricEnabledOut, finishEvent carries imperialEnabledOut, and
     * selectedIndex carries scaledValue.
     */
    private val resetEvent = mCoreViewModel.metricEnabledOut.toLiveData()
    private val finishEvent = mCoreViewModel.imperialEnabledOut.toLiveData()
    private val selectedIndex = mCoreViewModel.scaledValue.toLiveData()

    fun getResetEvent(): Observable<Unit> {
        return resetEvent
    }

    fun getFinishEvent(): Observable<Unit> {
        return finishEvent
    }

    fun getSelectedIndex(): Observable<Int> {
        return selectedIndex
    }

    fun selectIndex(index: Int) {
        mCoreViewModel.setUnitIndex(index)
    }
}
