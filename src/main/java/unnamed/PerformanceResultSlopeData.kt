/*
 * Holds one altitude and timestamp sample with value equality. equals compares both fields through
 * compareTo, hashCode combines their hashes with the factor 31, and toString prints both fields.
 */
package unnamed

class PerformanceResultSlopeData(
  val altitudeM: AltitudeM,
  val timestampS: TimeStampS
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PerformanceResultSlopeData) return false

    if (altitudeM.compareTo(other.altitudeM) != 0) return false
    if (timestampS.compareTo(other.timestampS) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = altitudeM.hashCode()
    result = 31 * result + timestampS.hashCode()
    return result
  }

  override fun toString(): String = "PerformanceResultSlopeData(altitudeM=$altitudeM, timestampS=$timestampS)"
}
