/*
 * Converts the parts of an Announceable into plain text. Both bind functions build the same four
 * converters, which resolve a string resource name and, for numbers, fill a format string through
 * FormatUtil before passing the text to one shared callback. bindPrimary hands the converters to
 * forEachRanged, bindSecondary to forEachFormatted.
 */
package unnamed

fun Announceable.bindPrimary(
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
) = forEachRanged(
    name = stringCallback(stringIdentifierToText, callback),
    target = distanceCallback(stringIdentifierToText, callback),
    list = speedCallback(stringIdentifierToText, callback),
    range = speedRangeCallback(stringIdentifierToText, callback)
)

fun Announceable.bindSecondary(
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
) = forEachFormatted(
    name = stringCallback(stringIdentifierToText, callback),
    target = distanceCallback(stringIdentifierToText, callback),
    list = speedCallback(stringIdentifierToText, callback),
    range = speedRangeCallback(stringIdentifierToText, callback)
)

/**
 * The name part arrives as a resource name and is forwarded after resolution, with no formatting.
 */
private fun stringCallback(
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
): (String) -> Unit = { stringRes ->
    callback(stringIdentifierToText(stringRes))
}

private fun distanceCallback(
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
): (Float) -> Unit = { distance ->
    callback(stringIdentifierToText("distance_meters_format").formatWithArgs(distance))
}

private fun speedCallback(
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
): (Int) -> Unit = { speed ->
    callback(stringIdentifierToText("speed_kmh_format").formatWithArgs(speed))
}

/**
 * Start and stop are given to FormatUtil in that order, as the first and second format arguments.
 */
private fun speedRangeCallback(
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
): (Int, Int) -> Unit = { speedStartKmh, speedStopKmh ->
    callback(stringIdentifierToText("custom_speed_range_kmh_format").formatWithArgs(
        speedStartKmh, speedStopKmh
    ))
}

/**
 * The spread operator passes each value separately; without it the whole array would arrive as one
 * argument.
 */
private fun String.formatWithArgs(vararg args: Any?): String = FormatUtil.format(this, *args)

/** bindSecondary in the argument form the feedback classes call it with. */
@JvmName("bindSecondaryOf")
fun bindSecondary(
    announceable: Announceable,
    stringIdentifierToText: (String) -> String,
    callback: (String) -> Unit
) = announceable.bindSecondary(stringIdentifierToText, callback)
