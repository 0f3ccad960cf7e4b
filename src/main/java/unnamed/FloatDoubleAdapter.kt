package unnamed

import app.cash.sqldelight.ColumnAdapter

/**
 * Stores a Float column as SQLite REAL (Double) and reads it back.
 */
object FloatDoubleAdapter : ColumnAdapter<Float, Double> {
    override fun decode(databaseValue: Double): Float = databaseValue.toFloat()

    override fun encode(value: Float): Double = value.toDouble()
}
