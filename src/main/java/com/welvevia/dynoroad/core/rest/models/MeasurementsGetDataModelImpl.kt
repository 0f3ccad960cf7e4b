/*
 * Moshi builds one measurement entry of the server response into this record, renaming the short
 * JSON keys to descriptive properties through @Json. Nullable properties accept a missing or null
 * value. The peak power, torque and RPM figures, pressure, temperature, name and update time are
 * non-null and have no default, so each entry is expected to carry them.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataImpl
import com.squareup.moshi.Json

/**
 * massKg is the only var, so it is the one value that can be changed after parsing. The engine
 * figures (pr, tr, p, t) sit beside the wheel figures (wr, xr, w, x). rawData is decoded as a
 * nested RawDataImpl object, and updatedAtDate stays an unparsed String.
 */
data class MeasurementsGetDataModelImpl(
    @Json(name = "car_id") override val carId: Int?,
    override val data: String?,
    @Json(name = "pr")override val engineRpmAtMaxOutputPower: Int,
    @Json(name = "tr") override val engineRpmAtMaxOutputTorque: Int,
    @Json(name = "wr") override val engineRpmAtWheelMaxOutputPower: Int,
    @Json(name = "xr") override val engineRpmAtWheelMaxOutputTorque: Int,
    @Json(name = "gear_no") override val gearNo: Int?,
    @Json(name = "gear_ratio") override val gearRatio: Float?,
    @Json(name = "mass") override var massKg: Int?,
    @Json(name = "p") override val maxOutputPowerHp: Float,
    @Json(name = "t") override val maxOutputTorqueNm: Float,
    @Json(name = "vmax") override val maxSpeedKmh: Int?,
    override val name: String,
    override val normalization: String?,
    @Json(name = "e_p") override val pressureHPa: Float,
    @Json(name = "raw_data") override val rawData: RawDataImpl?,
    @Json(name = "id") override val remoteId: Int?,
    @Json(name = "rim_diameter") override val rimDiameter: Float?,
    @Json(name = "sn") override val serialNumber: String?,
    @Json(name = "e_t") override val temperatureC: Float,
    @Json(name = "tire_ar") override val tireAspectRatio: Int?,
    @Json(name = "tire_width") override val tireWidth: Int?,
    @Json(name = "trans") override val transmission: Int?,
    @Json(name = "updated_at") override val updatedAtDate: String,
    @Json(name = "wheel_dm") override val wheelDiameterM: Float?,
    @Json(name = "w") override val wheelMaxOutputPowerHp: Float,
    @Json(name = "x") override val wheelMaxOutputTorqueNm: Float,
) : MeasurementsGetDataModel
