/*
 * Converts a successful dyno reading to and from ParcelableGetMeasure so it can travel in a
 * Parcel. The reverse function copies all twelve fields back one for one.
 */
package unnamed

fun DynoReadResult.DynoReadSuccess.toParcelableMeasure(): ParcelableGetMeasure =
        ParcelableGetMeasure(
                coreGetMeasure = this
        )

/**
 * A field added to ParcelableGetMeasure has to be copied here and in its secondary constructor,
 * and written and read in its parcel methods. Otherwise its value is lost on the way through.
 */
fun ParcelableGetMeasure.toCoreMeasure(): DynoReadResult.DynoReadSuccess =
        DynoReadResult.DynoReadSuccess(
                bufferSizeB = this.bufferSizeB,
                crc = this.crc,

                maxOutputPowerHp = this.maxOutputPowerHp,
                engineRpmAtMaxOutputPower = this.engineRpmAtMaxOutputPower,

                wheelMaxOutputPowerHp = this.wheelMaxOutputPowerHp,
                engineRpmAtWheelMaxOutputPower = this.engineRpmAtWheelMaxOutputPower,

                maxOutputTorqueNm = this.maxOutputTorqueNm,
                engineRpmAtMaxOutputTorque = this.engineRpmAtMaxOutputTorque,

                wheelMaxOutputTorqueNm = this.wheelMaxOutputTorqueNm,
                engineRpmAtWheelMaxOutputTorque = this.engineRpmAtWheelMaxOutputTorque,

                temperatureC = this.temperatureC,
                pressureHPa = this.pressureHPa
        )
