package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils

class ResultIdDebouncer(schedulers: AppSchedulers) {
    private val resultIdSubject: vc<String> = vd.a<String>()
    /**
     * Fires on every submission. Only debouncedResultId is tied to debounceTimeout.
     */
    val resultIdEvent: sp<Unit> = RxUtils.toUnit(resultIdSubject)
    val debouncedResultId: sp<String> = sd.a(resultIdSubject, debounceTimeout, schedulers.ui, false, 4, null)


    fun submitResultId(resultId: String) = resultIdSubject.a(resultId)

    private companion object {
        private const val debounceTimeout = 850L
    }
}
