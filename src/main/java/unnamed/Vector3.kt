package unnamed

/** A vector of three floats (x, y, z); [get] reads them by index 0, 1, 2. */
class Vector3(val x: Float, val y: Float, val z: Float) {

    operator fun get(index: Int): Float = when (index) {
        0 -> x
        1 -> y
        2 -> z
        else -> throw IndexOutOfBoundsException("Vector3 index $index")
    }
}
