package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

/**
 * Every lookup returns a stream rather than a single value.
 */
interface SettingsSource {

    fun fetchValue(key: String): Observable2<String>

    fun fetchValues(key: String, group: String): Observable2<Map<String, List<ValuePredicate<Any>>>>

    fun fetchLabel(key: String): Observable2<String>
}
