package unnamed

/**
 * Integer form of the flag from FeatureFlagReader, fixed once read.
 */
object CalibrationFlag {
   val enabled = enabledAsInt
}
