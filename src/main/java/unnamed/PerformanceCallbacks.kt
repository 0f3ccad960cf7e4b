package unnamed

/**
 * Callback shapes that Announceable.forEachRanged and forEachFormatted take: a string
 * identifier, a distance in metres, a speed in km/h, and a speed range in km/h.
 */
typealias StringOutput = (String) -> Unit

typealias OneFloatArgument = (Float) -> Unit

typealias OneIntArgument = (Int) -> Unit

typealias TwoIntArguments = (Int, Int) -> Unit
