/*
 * Declares reactive lookups: truncated model and engine strings, and named predicate lists for a
 * given model and method.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.badoo.reaktive.observable.Observable

interface SettingsSource {

    fun truncateModel(model: String): Observable<String>

    fun validatorsFor(model: String, method: String): Observable<Map<String, List<ValuePredicate<Any?>>>>

    fun truncateEngine(engine: String): Observable<String>
}
