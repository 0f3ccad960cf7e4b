package unnamed

import androidx.lifecycle.ViewModel

class IndexViewModel(private val mCoreViewModel: UnitSettingsViewModel) : ViewModel() {

    private val resetEvent = mCoreViewModel.getScaledValue().toLiveData()
    private val finishEvent = mCoreViewModel.getImperialEnabled().toLiveData()
    /**
     * Integer stream from getMetricEnabled, exposed as the selected index.
     */
    private val selectedIndex = mCoreViewModel.getMetricEnabled().toLiveData()

    fun getResetEvent(): Observable<Unit> {
        return resetEvent
    }

    fun getFinishEvent(): Observable<Unit> {
        return finishEvent
    }

    fun getSelectedIndex(): Observable<Int> {
        return selectedIndex
    }

    /**
     * The index is forwarded without range checking here.
     */
    fun selectIndex(index: Int) {
        mCoreViewModel.setUnitIndex(index)
    }
}
