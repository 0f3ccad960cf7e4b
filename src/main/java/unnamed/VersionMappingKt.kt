/*
 * Extension functions that convert between Version and ParcelableVersion, copying major, minor and
 * patch in both directions.
 */
package unnamed

fun Version.toParcelableVersion(): ParcelableVersion =
        ParcelableVersion(
                coreVersion = this
        )

fun ParcelableVersion.toCoreVersion(): Version =
        Version(
                major = this.major,
                minor = this.minor,
                patch = this.patch
        )
