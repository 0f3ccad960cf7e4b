/*
 * Copies a MeasurementResultModel into an Android Parcelable data class so a measurement can
 * travel through a Parcel, and rebuilds it on the other side. writeToParcel writes every property
 * in a fixed order, putting an int flag in front of each nullable Int or Float.
 * Creator.createFromParcel reads the values back in that same order and passes them by position to
 * the primary constructor. The write order, the read order and the constructor parameter order
 * must stay in step, so adding, removing or reordering a property means editing all three, plus
 * the copying constructor.
 */
package pl.zalroto.dynoroad.db.models

import android.os.Parcel
import android.os.Parcelable
import unnamed.MeasurementResultModel

/**
 * A property's nullability decides how it is written: nullable Int and Float values get an
 * explicit presence flag, while nullable Strings and string lists rely on Parcel's own null
 * encoding.
 */
data class ParcelableMeasurementResultModel(
    val carId: Int?,
    val carMassKg: Int?,
    val chartDataBufferSizeB: Int?,
    val chartDataCrc: String?,
    val chartDataData: String?,
    val engineRpmAtMaxOutputPower: Int,
    val engineRpmAtMaxOutputTorque: Int,
    val engineRpmAtWheelMaxOutputPower: Int,
    val engineRpmAtWheelMaxOutputTorque: Int,
    val gearRatio: Float?,
    val localId: Int?,
    val maxOutputPowerHp: Float,
    val maxOutputTorqueNm: Float,
    val maxSpeedKmh: Int?,
    val name: String,
    val normalization: Int?,
    val pressureHPa: Float,
    val rawDataChunksCrc: List<String>?,
    val rawDataChunksData: List<String>?,
    val rawDataCrc: String?,
    val remoteId: Int?,
    val serialNumber: String?,
    val syncStatus: Int,
    val temperatureC: Float,
    val transmission: Int?,
    val updatedTimestampS: Long,
    val wheelAspectRatio: Int?,
    val wheelMaxOutputPowerHp: Float,
    val wheelMaxOutputTorqueNm: Float,
    val wheelRimDiameterInches: Float?,
    val wheelWidthMm: Int?
) : Parcelable {

    /**
     * Copies each property by name from the core model with no conversion, so the property list
     * here has to be kept equal to the primary constructor's.
     */
    constructor(coreVersion: MeasurementResultModel) : this(
        carId = coreVersion.carId,
        carMassKg = coreVersion.carMassKg,
        chartDataBufferSizeB = coreVersion.chartDataBufferSizeB,
        chartDataCrc = coreVersion.chartDataCrc,
        chartDataData = coreVersion.chartDataData,
        engineRpmAtMaxOutputPower = coreVersion.engineRpmAtMaxOutputPower,
        engineRpmAtMaxOutputTorque = coreVersion.engineRpmAtMaxOutputTorque,
        engineRpmAtWheelMaxOutputPower = coreVersion.engineRpmAtWheelMaxOutputPower,
        engineRpmAtWheelMaxOutputTorque = coreVersion.engineRpmAtWheelMaxOutputTorque,
        gearRatio = coreVersion.gearRatio,
        localId = coreVersion.localId,
        maxOutputPowerHp = coreVersion.maxOutputPowerHp,
        maxOutputTorqueNm = coreVersion.maxOutputTorqueNm,
        maxSpeedKmh = coreVersion.maxSpeedKmh,
        name = coreVersion.name,
        normalization = coreVersion.normalization,
        pressureHPa = coreVersion.pressureHPa,
        rawDataChunksCrc = coreVersion.rawDataChunksCrc,
        rawDataChunksData = coreVersion.rawDataChunksData,
        rawDataCrc = coreVersion.rawDataCrc,
        remoteId = coreVersion.remoteId,
        serialNumber = coreVersion.serialNumber,
        syncStatus = coreVersion.syncStatus,
        temperatureC = coreVersion.temperatureC,
        transmission = coreVersion.transmission,
        updatedTimestampS = coreVersion.updatedTimestampS,
        wheelAspectRatio = coreVersion.wheelAspectRatio,
        wheelMaxOutputPowerHp = coreVersion.wheelMaxOutputPowerHp,
        wheelMaxOutputTorqueNm = coreVersion.wheelMaxOutputTorqueNm,
        wheelRimDiameterInches = coreVersion.wheelRimDiameterInches,
        wheelWidthMm = coreVersion.wheelWidthMm
    )

    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Nullable numbers use a flag: carId = 5 writes the ints 1 then 5, while null writes
            // only 0, so the reader must check the flag before reading any value.
            if (carId == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(carId)
            }
            if (carMassKg == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(carMassKg)
            }
            if (chartDataBufferSizeB == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(chartDataBufferSizeB)
            }
            // writeString accepts null, and readString returns null for it, so nullable Strings
            // need no separate flag.
            writeString(chartDataCrc)
            writeString(chartDataData)
            writeInt(engineRpmAtMaxOutputPower)
            writeInt(engineRpmAtMaxOutputTorque)
            writeInt(engineRpmAtWheelMaxOutputPower)
            writeInt(engineRpmAtWheelMaxOutputTorque)
            // Same flag pattern, but the value is written as a float, so the reader must use
            // readFloat after a non-zero flag.
            if (gearRatio == null) writeInt(0)
            else {
                writeInt(1)
                writeFloat(gearRatio)
            }
            if (localId == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(localId)
            }
            writeFloat(maxOutputPowerHp)
            writeFloat(maxOutputTorqueNm)
            if (maxSpeedKmh == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(maxSpeedKmh)
            }
            // name is non-null here, and the reader asserts this with !!, which throws if the
            // stream is read out of step and null comes back at this position.
            writeString(name)
            if (normalization == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(normalization)
            }
            writeFloat(pressureHPa)
            // writeStringList records a null list distinctly, and createStringArrayList turns it
            // back into null, while an empty list comes back empty.
            writeStringList(rawDataChunksCrc)
            writeStringList(rawDataChunksData)
            writeString(rawDataCrc)
            if (remoteId == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(remoteId)
            }
            writeString(serialNumber)
            writeInt(syncStatus)
            writeFloat(temperatureC)
            if (transmission == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(transmission)
            }
            // The only Long value, so the matching read at this position must be readLong or every
            // later value is misaligned.
            writeLong(updatedTimestampS)
            if (wheelAspectRatio == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(wheelAspectRatio)
            }
            writeFloat(wheelMaxOutputPowerHp)
            writeFloat(wheelMaxOutputTorqueNm)
            if (wheelRimDiameterInches == null) writeInt(0)
            else {
                writeInt(1)
                writeFloat(wheelRimDiameterInches)
            }
            if (wheelWidthMm == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(wheelWidthMm)
            }
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them and passes them positionally, so
     * argument position must match constructor parameter order.
     */
    class Creator : Parcelable.Creator<ParcelableMeasurementResultModel> {
        override fun createFromParcel(parcel: Parcel): ParcelableMeasurementResultModel {
            // Each run block first consumes the flag and reads a value only if the flag is
            // non-zero: a flag of 1 followed by 2500 yields 2500, and a flag of 0 yields null with
            // nothing more read.
            return ParcelableMeasurementResultModel(
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.run { if (readInt() == 0) null else readFloat() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readString()!!,
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readFloat(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readString(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readLong(),
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.run { if (readInt() == 0) null else readFloat() },
                parcel.run { if (readInt() == 0) null else readInt() }
            )
        }

        /**
         * Supplies an array of nulls of the requested size for Parcel to fill when unparceling
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<ParcelableMeasurementResultModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMeasurementResultModel> = Creator()
    }

}
