package unnamed

/** Base64 text (a brand logo sent by the backend) to bytes: the same decoding as the device data. */
typealias StringBytes = DataDecoder
