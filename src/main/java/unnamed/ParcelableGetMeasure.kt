/*
 * Holds the twelve values of a successful dyno reading in Parcelable form. The secondary
 * constructor builds it from DynoReadSuccess, and CREATOR rebuilds it from a Parcel. writeToParcel
 * and createFromParcel must handle the same fields in the same order and with the same types. A
 * Parcel is read back in sequence with no field names, so any mismatch shifts every later value.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ParcelableGetMeasure(
        val bufferSizeB: Int,
        val crc: String,

        val maxOutputPowerHp: Float,
        val engineRpmAtMaxOutputPower: Int,

        val wheelMaxOutputPowerHp: Float,
        val engineRpmAtWheelMaxOutputPower: Int,

        val maxOutputTorqueNm: Float,
        val engineRpmAtMaxOutputTorque: Int,

        val wheelMaxOutputTorqueNm: Float,
        val engineRpmAtWheelMaxOutputTorque: Int,

        val temperatureC: Float,
        val pressureHPa: Float
) : Parcelable {

    /**
     * Copies all twelve fields from the core reading. toParcelableMeasure builds its result
     * through this constructor.
     */
    constructor(
            coreGetMeasure: DynoReadResult.DynoReadSuccess
    ) : this(
            bufferSizeB = coreGetMeasure.bufferSizeB,
            crc = coreGetMeasure.crc,

            maxOutputPowerHp = coreGetMeasure.maxOutputPowerHp,
            engineRpmAtMaxOutputPower = coreGetMeasure.engineRpmAtMaxOutputPower,

            wheelMaxOutputPowerHp = coreGetMeasure.wheelMaxOutputPowerHp,
            engineRpmAtWheelMaxOutputPower = coreGetMeasure.engineRpmAtWheelMaxOutputPower,

            maxOutputTorqueNm = coreGetMeasure.maxOutputTorqueNm,
            engineRpmAtMaxOutputTorque = coreGetMeasure.engineRpmAtMaxOutputTorque,

            wheelMaxOutputTorqueNm = coreGetMeasure.wheelMaxOutputTorqueNm,
            engineRpmAtWheelMaxOutputTorque = coreGetMeasure.engineRpmAtWheelMaxOutputTorque,

            temperatureC = coreGetMeasure.temperatureC,
            pressureHPa = coreGetMeasure.pressureHPa
    )

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the flattened form.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one int and the crc string, then a float-and-int pair for each of the four power and
     * torque peaks, then temperature and pressure as floats. flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bufferSizeB)
        dest.writeString(crc)

        dest.writeFloat(maxOutputPowerHp)
        dest.writeInt(engineRpmAtMaxOutputPower)

        dest.writeFloat(wheelMaxOutputPowerHp)
        dest.writeInt(engineRpmAtWheelMaxOutputPower)

        dest.writeFloat(maxOutputTorqueNm)
        dest.writeInt(engineRpmAtMaxOutputTorque)

        dest.writeFloat(wheelMaxOutputTorqueNm)
        dest.writeInt(engineRpmAtWheelMaxOutputTorque)

        dest.writeFloat(temperatureC)
        dest.writeFloat(pressureHPa)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is the name the Parcelable mechanism looks up
         * to rebuild instances.
         */
        @JvmField
        val CREATOR = ParcelableMeasureCreator()

        class ParcelableMeasureCreator : Parcelable.Creator<ParcelableGetMeasure> {
            // Reads in exactly the order writeToParcel wrote. crc was written from a non-null
            // String, and the !! would throw a NullPointerException if a null string were read at
            // that position.
            override fun createFromParcel(source: Parcel) = ParcelableGetMeasure(
                    bufferSizeB = source.readInt(),
                    crc = source.readString()!!,

                    maxOutputPowerHp = source.readFloat(),
                    engineRpmAtMaxOutputPower = source.readInt(),

                    wheelMaxOutputPowerHp = source.readFloat(),
                    engineRpmAtWheelMaxOutputPower = source.readInt(),

                    maxOutputTorqueNm = source.readFloat(),
                    engineRpmAtMaxOutputTorque = source.readInt(),

                    wheelMaxOutputTorqueNm = source.readFloat(),
                    engineRpmAtWheelMaxOutputTorque = source.readInt(),

                    temperatureC = source.readFloat(),
                    pressureHPa = source.readFloat()
            )

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int) = arrayOfNulls<ParcelableGetMeasure>(size)
        }
    }
}
