/*
 * Accepts a BinaryVersion only when it lies from 1.16.1 to 1.17.0, both ends included, using
 * BinaryVersion's own compareTo ordering.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

class VersionRangeValidator : ValuePredicate<BinaryVersion> {

    private companion object {
        private val minVersion = BinaryVersion(1, 16, 1)
        private val maxVersion = BinaryVersion(1, 17, 0)
    }

    override fun test(value: BinaryVersion): Boolean =
        minVersion.compareTo(value) <= 0 && value.compareTo(maxVersion) <= 0
}
