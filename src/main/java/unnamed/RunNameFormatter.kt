/*
 * Keeps the given run name unless emptyToNull yields null. In that case it falls back to "RUN #"
 * plus the captured number, so number 3 gives "RUN #3".
 */
package unnamed

import com.welvevia.dynoroad.core.utils.emptyToNull

class RunNameFormatter(private val number: Int) : (String) -> String {

    override fun invoke(name: String): String {
        return formatRunName(name)
    }

    private fun formatRunName(name: String): String {
        return name.emptyToNull() ?: "RUN #$number"
    }
}
