package unnamed

/** A 3×3 matrix kept row by row (entries 0-2, 3-5, 6-8); [times] turns a vector by it. */
class RotationMatrix private constructor(private val values: FloatArray) {

    operator fun times(vector: Vector3): Vector3 = Vector3(
        values[0] * vector.x + values[1] * vector.y + values[2] * vector.z,
        values[3] * vector.x + values[4] * vector.y + values[5] * vector.z,
        values[6] * vector.x + values[7] * vector.y + values[8] * vector.z
    )

    companion object {
        /** Takes the nine entries row by row; the array is copied. */
        fun fromArray(values: FloatArray): RotationMatrix {
            require(values.size == 9) { "a 3×3 matrix needs 9 entries, got ${values.size}" }
            return RotationMatrix(values.copyOf())
        }
    }
}
