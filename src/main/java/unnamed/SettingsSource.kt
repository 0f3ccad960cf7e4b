package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.badoo.reaktive.observable.Observable

/**
 * Every lookup returns a stream rather than a single value.
 */
interface SettingsSource {

    fun fetchValue(key: String): Observable<String>

    fun fetchValues(key: String, group: String): Observable<Map<String, List<ValuePredicate<Any>>>>

    fun fetchLabel(key: String): Observable<String>
}
