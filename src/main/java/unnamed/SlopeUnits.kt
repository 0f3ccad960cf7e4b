package unnamed

/** Altitude of a recorded slope point, in metres. */
typealias AltitudeM = Float

/** Time of a recorded slope point, in seconds from the start of the recording. */
typealias TimeStampS = Float
