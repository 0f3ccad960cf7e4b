/*
 * Holds one car record with brand, engine, gearing, wheel and sync fields, and bundles SQLDelight
 * column adapters that convert its Int and Float properties to the Long and Double values stored
 * in the database.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.ColumnAdapter as pv

/**
 * Only name, syncStatus and lastMeasurementUpdatedTimestampS are non-null; every other column may
 * be absent.
 */
data class CarModel(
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
) {
    /**
     * There is one ColumnAdapter per Int or Float column, typed as Kotlin type to stored type.
     * String, Long and ByteArray columns get no adapter because SQLite stores those types
     * directly.
     */
    class CarModelAdapters(
        val gearNoAdapter: pv<Int, Long>,
        val gearRatioAdapter: pv<Float, Double>,
        val localIdAdapter: pv<Int, Long>,
        val massKgAdapter: pv<Int, Long>,
        val remoteIdAdapter: pv<Int, Long>,
        val syncStatusAdapter: pv<Int, Long>,
        val transmissionAdapter: pv<Int, Long>,
        val vehicleBrandIdAdapter: pv<Int, Long>,
        val wheelAspectRatioAdapter: pv<Int, Long>,
        val wheelDiameterMAdapter: pv<Float, Double>,
        val wheelRimDiameterInchesAdapter: pv<Float, Double>,
        val wheelWidthMmAdapter: pv<Int, Long>
    )
}
