/*
 * Carries a performance result across Android Parcel boundaries by mirroring the fields of the
 * core PerformanceResultModel. The secondary constructor copies a core instance field by field.
 * writeToParcel flattens the fields into a fixed sequence of ints, longs and floats, and
 * CREATOR.createFromParcel reads that sequence back in the same order to rebuild the object. Lists
 * are written as a size followed by their elements. Any change to the field order or encoding must
 * be made the same way in both the writer and the reader, or every later value is read from the
 * wrong position.
 */
package pl.zalroto.dynoroad.db.models

import android.os.Parcel
import android.os.Parcelable
import unnamed.PerformanceResultModel

/**
 * The fields are declared in alphabetical order, and the core constructor call, the writer and the
 * reader all follow this same order.
 */
data class ParcelablePerformanceResultModel(
        val carId: Int,
        val createdTimestampS: Long,
        val distanceIntervalsM: List<Float>,
        val localId: Int?,
        val maxSpeedKmh: Int?,
        val remoteId: Int?,
        val slope: List<Float>?,
        val speedIntervalsKmh: List<Float>,
        val syncStatus: Int,
        val timeIntervalsS: List<Float>,
        val totalDistanceM: Float,
        val totalTimeS: Float
) : Parcelable {

    /**
     * Returns 0 because nothing but plain numbers is written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Arguments are passed by position, so reordering the primary constructor's parameters would
     * silently swap values that share a type.
     */
    constructor(coreVersion: PerformanceResultModel)
            : this(
            coreVersion.carId,
            coreVersion.createdTimestampS,
            coreVersion.distanceIntervalsM,
            coreVersion.localId,
            coreVersion.maxSpeedKmh,
            coreVersion.remoteId,
            coreVersion.slope,
            coreVersion.speedIntervalsKmh,
            coreVersion.syncStatus,
            coreVersion.timeIntervalsS,
            coreVersion.totalDistanceM,
            coreVersion.totalTimeS
    )

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeInt(carId)
        parcel.writeLong(createdTimestampS)

        // Each list is encoded as its element count followed by the floats. For example, [1.0,
        // 2.5] becomes the int 2 followed by 1.0 and 2.5, and an empty list is just 0.
        parcel.writeInt(distanceIntervalsM.size)
        for (f in distanceIntervalsM) {
            parcel.writeFloat(f)
        }

        if (localId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(localId)
        }

        if (maxSpeedKmh == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxSpeedKmh)
        }

        if (remoteId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remoteId)
        }

        // A null slope writes only the flag 0. An empty non-null slope writes 1 and then a count
        // of 0, so the two cases stay distinct after reading.
        if (slope == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slope.size)
            for (f in slope) {
                parcel.writeFloat(f)
            }
        }

        parcel.writeInt(speedIntervalsKmh.size)
        for (f in speedIntervalsKmh) {
            parcel.writeFloat(f)
        }

        parcel.writeInt(syncStatus)

        parcel.writeInt(timeIntervalsS.size)
        for (f in timeIntervalsS) {
            parcel.writeFloat(f)
        }

        parcel.writeFloat(totalDistanceM)
        parcel.writeFloat(totalTimeS)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelablePerformanceResultModel> {
            override fun createFromParcel(parcel: Parcel): ParcelablePerformanceResultModel {

                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // these reads must stay listed in the write sequence.
                return ParcelablePerformanceResultModel(
                        carId = parcel.readInt(),
                        createdTimestampS = parcel.readLong(),
                        distanceIntervalsM = parcel.readInt().let { count ->
                            ArrayList<Float>(count).apply {
                                // The count read just before sizes the list. When the count is 0
                                // the loop does not run and the result is an empty list.
                                for (i in 0 until count) {
                                    add(parcel.readFloat())
                                }
                            }
                        },
                        localId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        maxSpeedKmh = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        remoteId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        slope = parcel.readInt().takeIf { it != 0 }?.let {
                            parcel.readInt().let { count ->
                                ArrayList<Float>(count).apply {
                                    for (i in 0 until count) {
                                        add(parcel.readFloat())
                                    }
                                }
                            }
                        },
                        speedIntervalsKmh = parcel.readInt().let { count ->
                            ArrayList<Float>(count).apply {
                                for (i in 0 until count) {
                                    add(parcel.readFloat())
                                }
                            }
                        },
                        syncStatus = parcel.readInt(),
                        timeIntervalsS = parcel.readInt().let { count ->
                            ArrayList<Float>(count).apply {
                                for (i in 0 until count) {
                                    add(parcel.readFloat())
                                }
                            }
                        },
                        totalDistanceM = parcel.readFloat(),
                        totalTimeS = parcel.readFloat()
                )
            }

            // Allocates a typed array whose entries all start as null.
            override fun newArray(size: Int) = arrayOfNulls<ParcelablePerformanceResultModel>(size)
        }
    }
}
