/*
 * Carries a car's data between screens as a Parcelable. The secondary constructor copies every
 * field from CarModel, writeToParcel flattens them into a Parcel, and CREATOR rebuilds them by
 * reading the same sequence back. The two private writers and the flag checks in createFromParcel
 * form one encoding for nullable numbers, so both sides must change together. name, the timestamp
 * and syncStatus are the only non-null fields; any other field may be null and comes back as null.
 */
package pl.zalroto.dynoroad.db.models

import android.os.Parcel
import android.os.Parcelable
import unnamed.CarModel

/**
 * Parcelable form of CarModel, passed in fragment arguments under the car-model keys. Same
 * twenty fields in the same order; toCore() in ParcelableCarModelKt turns it back.
 */
data class ParcelableCarModel(
    val brandLogoData: ByteArray?,
    val brandName: String?,
    val engineName: String?,
    val gearNo: Int?,
    val gearRatio: Float?,
    val lastMeasurementUpdatedTimestampS: Long,
    val localId: Int?,
    val massKg: Int?,
    val modelName: String?,
    val name: String,
    val registrationNumber: String?,
    val remoteId: Int?,
    val syncStatus: Int,
    val transmission: Int?,
    val vehicleBrandId: Int?,
    val vin: String?,
    val wheelAspectRatio: Int?,
    val wheelDiameterM: Float?,
    val wheelRimDiameterInches: Float?,
    val wheelWidthMm: Int?
) : Parcelable {

    /**
     * Copies all twenty values by name, so a field added to both classes must also be added here,
     * in writeToParcel and in createFromParcel.
     */
    constructor(carModel: CarModel) : this(
        brandLogoData = carModel.brandLogoData,
        brandName = carModel.brandName,
        engineName = carModel.engineName,
        gearNo = carModel.gearNo,
        gearRatio = carModel.gearRatio,
        lastMeasurementUpdatedTimestampS = carModel.lastMeasurementUpdatedTimestampS,
        localId = carModel.localId,
        massKg = carModel.massKg,
        modelName = carModel.modelName,
        name = carModel.name,
        registrationNumber = carModel.registrationNumber,
        remoteId = carModel.remoteId,
        syncStatus = carModel.syncStatus,
        transmission = carModel.transmission,
        vehicleBrandId = carModel.vehicleBrandId,
        vin = carModel.vin,
        wheelAspectRatio = carModel.wheelAspectRatio,
        wheelDiameterM = carModel.wheelDiameterM,
        wheelRimDiameterInches = carModel.wheelRimDiameterInches,
        wheelWidthMm = carModel.wheelWidthMm
    )

    /**
     * 0 means the parcel holds no file descriptors, and nothing written below is one.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Strings and the byte array carry their own null; each nullable number is preceded by a
    // presence flag (0 = null, 1 = present). createFromParcel reads back in exactly this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeByteArray takes null itself and createByteArray reads it back as null, so the logo
        // needs no presence flag.
        parcel.writeByteArray(brandLogoData)
        parcel.writeString(brandName)
        parcel.writeString(engineName)
        writeNullableInt(parcel, gearNo)
        writeNullableFloat(parcel, gearRatio)
        // Non-null Long and Int fields are written bare, and the reader takes them without a flag.
        parcel.writeLong(lastMeasurementUpdatedTimestampS)
        writeNullableInt(parcel, localId)
        writeNullableInt(parcel, massKg)
        parcel.writeString(modelName)
        // createFromParcel reads name with !!, so a parcel that holds null at this spot throws
        // NullPointerException there.
        parcel.writeString(name)
        parcel.writeString(registrationNumber)
        writeNullableInt(parcel, remoteId)
        parcel.writeInt(syncStatus)
        writeNullableInt(parcel, transmission)
        writeNullableInt(parcel, vehicleBrandId)
        parcel.writeString(vin)
        writeNullableInt(parcel, wheelAspectRatio)
        writeNullableFloat(parcel, wheelDiameterM)
        writeNullableFloat(parcel, wheelRimDiameterInches)
        writeNullableInt(parcel, wheelWidthMm)
    }

    /**
     * Example: gearNo = 5 writes the ints 1 and 5, while gearNo = null writes only 0. A null field
     * takes one slot and a present one takes two.
     */
    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    /**
     * Same scheme with a float after the flag: gearRatio = 3.5 writes int 1, then float 3.5.
     */
    private fun writeNullableFloat(parcel: Parcel, value: Float?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableCarModel> {
            // Named arguments are evaluated in the order written, which is the write order.
            override fun createFromParcel(parcel: Parcel): ParcelableCarModel {
                // Trace for gearNo: readInt() gives the flag, and takeIf keeps it only when it is
                // not 0. let then reads the value, so flag 1 followed by 5 gives 5, and flag 0
                // gives null without a second read. Any non-zero flag counts as present.
                return ParcelableCarModel(
                    brandLogoData = parcel.createByteArray(),
                    brandName = parcel.readString(),
                    engineName = parcel.readString(),
                    gearNo = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    gearRatio = parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
                    lastMeasurementUpdatedTimestampS = parcel.readLong(),
                    localId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    massKg = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    modelName = parcel.readString(),
                    name = parcel.readString()!!,
                    registrationNumber = parcel.readString(),
                    remoteId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    syncStatus = parcel.readInt(),
                    transmission = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    vehicleBrandId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    vin = parcel.readString(),
                    wheelAspectRatio = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    wheelDiameterM = parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
                    wheelRimDiameterInches = parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
                    wheelWidthMm = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
                )
            }

            override fun newArray(size: Int): Array<ParcelableCarModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
