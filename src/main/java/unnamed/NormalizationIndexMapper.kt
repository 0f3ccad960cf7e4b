/*
 * Maps positions 0 to 3 to Normalization in declaration order and back, and toIndex inverts
 * fromIndex.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class NormalizationIndexMapper(private val abort: AbortHandler) {

    fun fromIndex(index: Int) = when (index) {
        0 -> Normalization.None
        1 -> Normalization.Din70020
        2 -> Normalization.SaeJ1349
        3 -> Normalization.Ewg801269
        else -> {
            // Any other index, such as 4 or -1, runs abort before the throw.
            abort()
            throw NotImplementedError()
        }
    }

    fun toIndex(normalization: Normalization) = when (normalization) {
        Normalization.None -> 0
        Normalization.Din70020 -> 1
        Normalization.SaeJ1349 -> 2
        Normalization.Ewg801269 -> 3
    }
}
