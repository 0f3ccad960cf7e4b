/*
 * Orders three-part versions by major, then minor, then patch, and parses one from the first
 * dotted integer triple in text.
 */
package unnamed

data class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        // Returns raw differences, so 1.4.0 against 1.2.9 gives 2.
        return if (major == other.major) {
            if (minor == other.minor) {
                patch - other.patch
            } else {
                minor - other.minor
            }
        } else {
            major - other.major
        }
    }

    companion object {
        fun parse(raw: String): Version? {
            val regex = Regex("""([+-]?\d+)\.([+-]?\d+)\.([+-]?\d+)""")
            // Text without a dotted triple yields null, and "v1.2.3-rc" parses as 1.2.3.
            val match = regex.find(raw) ?: return null
            return Version(
                match.destructured.component1().toInt(),
                match.destructured.component2().toInt(),
                match.destructured.component3().toInt()
            )
        }
    }
}

typealias BinaryVersion = Version
