/*
 * Parcelable copy of a Version's major, minor and patch numbers. The secondary constructor builds
 * it from a Version, and CREATOR rebuilds it from a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ParcelableVersion(
        val major: Int,
        val minor: Int,
        val patch: Int
) : Parcelable {

    constructor(coreVersion: Version) : this(major = coreVersion.major, minor = coreVersion.minor, patch = coreVersion.patch)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three ints are written as major, minor, patch, and createFromParcel reads them in that
     * same order. Swapping one side would, for example, turn 1.2.3 into 2.1.3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(major)
        dest.writeInt(minor)
        dest.writeInt(patch)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableVersionCreator()

        class ParcelableVersionCreator : Parcelable.Creator<ParcelableVersion> {
            override fun createFromParcel(source: Parcel) = ParcelableVersion(
                    major = source.readInt(),
                    minor = source.readInt(),
                    patch = source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ParcelableVersion>(size)
        }
    }
}
