/*
 * Moshi maps the hyphenated JSON names, and only deprecated reports that an app update is
 * required.
 */
package unnamed

import com.squareup.moshi.Json

enum class AppVersionStatus {

    deprecated,
    @Json(name = "out-of-date")
    outOfDate,
    @Json(name = "up-to-date")
    upToDate;

    fun isAppUpdateRequired(): Boolean {
        return (this == deprecated)
    }
}
