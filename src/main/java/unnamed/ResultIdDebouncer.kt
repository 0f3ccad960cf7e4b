/*
 * Offers submitted result-id text in two ways. resultIdEvent signals every submission at once, and
 * debouncedResultId passes text only after 850 ms with no newer submission.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as sp

class ResultIdDebouncer(schedulers: AppSchedulers) {
    private val resultIdSubject: PublishSubject<String> = PublishSubject<String>()
    val resultIdEvent: sp<Unit> = RxUtils.toUnit(resultIdSubject)
    val debouncedResultId: Observable<String> = resultIdSubject.debounce(debounceTimeout, schedulers.ui)


    fun submitResultId(resultId: String) = resultIdSubject.onNext(resultId)

    private companion object {
        // In milliseconds. For example, ids submitted 200 ms apart emit only the last one, 850 ms
        // after it.
        private const val debounceTimeout = 850L
    }
}
