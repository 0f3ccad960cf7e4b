package pl.zalroto.dynoroad.utils

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the Unix-second timestamps shown in the list rows.
 */
object TimestampFormatter {

    private fun date(timestampS: Long) = Date(timestampS * 1000L)

    private fun locale(resources: Resources): Locale =
        ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    /** Time of day in the default locale, e.g. "14:05". */
    fun formatTimestamp(timestampS: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).format(date(timestampS))

    /** Date in the locale of the given resources, e.g. "Mar 3, 2021". */
    fun formatTimestampLocalized(timestampS: Long, resources: Resources): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, locale(resources)).format(date(timestampS))

    /** Date and time of day in the default locale. */
    fun formatDateTime(timestampS: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date(timestampS))

    fun formatDate(timestampS: Long, resources: Resources): String = formatTimestampLocalized(timestampS, resources)

    /** Date and time of day in the locale of the given resources. */
    fun format(timestampS: Long, resources: Resources): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale(resources)).format(date(timestampS))
}
