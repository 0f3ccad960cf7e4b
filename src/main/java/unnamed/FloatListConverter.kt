package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.ColumnAdapter as pv

// Stores a float list as one string, the values joined by "^"
internal object FloatListConverter : pv<List<Float>, String> {
    /**
     * An empty string must map to an empty list. Splitting it would give one blank element, and
     * toFloat would throw on it.
     */
    override fun decode(databaseValue: String): List<Float> {
        return if (databaseValue.isEmpty()) {
            listOf()
        } else databaseValue.split("^").map { it.toFloat() }
    }

    /**
     * An empty list joins to "", which reads back as an empty list.
     */
    override fun encode(value: List<Float>): String {
        return value.joinToString("^")
    }
}
