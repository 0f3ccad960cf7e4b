/*
 * Converts between ParcelableHwModel and the core HwModel, mapping address back to rawKey so a
 * round trip keeps the same key.
 */
package pl.zalroto.dynoroad.db.models

import unnamed.HwModel

/**
 * The Parcelable field address goes into the core rawKey.
 */
fun ParcelableHwModel.toCore(): HwModel {
    return HwModel(
        name = name,
        priority = priority,
        rawKey = address,
        serialNumber = serialNumber
    )
}

fun HwModel.asParcelable(): ParcelableHwModel {
    return ParcelableHwModel(coreModel = this)
}
