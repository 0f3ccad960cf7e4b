/*
 * Response body that maps api_version, latest_os_version and status, with a helper that pulls a
 * three-part dotted version out of the latest version text.
 */
package pl.zalroto.dynoroad.rest.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import unnamed.AppVersionStatus
import java8.util.Optional as LayoutFlow
import unnamed.Version

@JsonClass(generateAdapter = true)
data class ValidateResponseBodyModel(
  @Json(name = "api_version") val apiVersion: String,
  @Json(name = "latest_os_version") val latestAppVersion: String,
  val status: AppVersionStatus
) {

    fun parseLatestAppVersion(): LayoutFlow<Version> {
        return if (versionRegex.containsMatchIn(latestAppVersion)) {
            LayoutFlow.of(Version.parse(
                    versionRegex.find(latestAppVersion)!!.groupValues[1]))
        } else {
            LayoutFlow.empty()
        }
    }

    companion object {
        /**
         * Needs at least one non-digit on each side, so "v1.2.3-beta" yields 1.2.3, while a bare
         * "1.2.3" matches nothing and gives an empty Optional.
         */
        private const val VERSION_REGEX = "\\D+(\\d+\\.\\d+\\.\\d+)\\D+"
        private val versionRegex = VERSION_REGEX.toRegex()
    }
}
