package unnamed

import app.cash.sqldelight.ColumnAdapter

/**
 * Stores a list of report lines as one string: each line as "color,size,type", the lines joined
 * by "^". An empty list is stored as "".
 */
object ResultLineListConverter : ColumnAdapter<List<ResultLineModel>, String> {
    override fun decode(databaseValue: String): List<ResultLineModel> {
        return if (databaseValue.isEmpty()) {
            listOf()
        } else databaseValue.split("^").map {
            val (color, size, type) = it.split(",").map(String::toInt)
            ResultLineModel(color, size, type)
        }
    }

    override fun encode(value: List<ResultLineModel>): String {
        return value.joinToString("^") { "${it.color},${it.size},${it.type}" }
    }
}
