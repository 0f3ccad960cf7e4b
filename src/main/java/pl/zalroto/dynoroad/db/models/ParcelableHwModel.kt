/*
 * A Parcelable copy of HwModel that stores the core model's rawKey under the name address. Fields
 * are written and read by hand in a fixed order.
 */
package pl.zalroto.dynoroad.db.models

import android.os.Parcel
import android.os.Parcelable
import unnamed.HwModel

data class ParcelableHwModel(
    val name: String,
    val priority: Long,
    val address: String,
    val serialNumber: String?
) : Parcelable {

    /**
     * Builds the Parcelable form from a core HwModel, taking address from rawKey.
     */
    constructor(coreModel: HwModel) : this(
        name = coreModel.name,
        priority = coreModel.priority,
        address = coreModel.rawKey,
        serialNumber = coreModel.serialNumber
    )

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is name, priority, address, serialNumber, and createFromParcel must read the
     * fields in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(priority)
        dest.writeString(address)
        dest.writeString(serialNumber)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableHwModel> {
        /**
         * name and address were written as non-null strings, so they are asserted non-null here.
         * serialNumber may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableHwModel {
            return ParcelableHwModel(
                name = parcel.readString()!!,
                priority = parcel.readLong(),
                address = parcel.readString()!!,
                serialNumber = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableHwModel?> {
            return arrayOfNulls(size)
        }
    }
}
