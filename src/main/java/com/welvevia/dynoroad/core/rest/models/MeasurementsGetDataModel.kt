/*
 * Read-only shape of fetched measurement data: setup inputs plus peak power and torque, each
 * paired with an engine rpm.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawData

interface MeasurementsGetDataModel {
    val carId: Int?
    val data: String?
    val engineRpmAtMaxOutputPower: Int
    val engineRpmAtMaxOutputTorque: Int
    val engineRpmAtWheelMaxOutputPower: Int
    val engineRpmAtWheelMaxOutputTorque: Int
    val gearNo: Int?
    val gearRatio: Float?
    val massKg: Int?
    val maxOutputPowerHp: Float
    val maxOutputTorqueNm: Float
    val maxSpeedKmh: Int?
    val name: String
    val normalization: String?
    val pressureHPa: Float
    /**
     * Typed as the `RawData` interface, whereas the create request uses the concrete
     * `RawDataImpl`.
     */
    val rawData: RawData?
    val remoteId: Int?
    val rimDiameter: Float?
    val serialNumber: String?
    val temperatureC: Float
    val tireAspectRatio: Int?
    val tireWidth: Int?
    val transmission: Int?
    val updatedAtDate: String
    val wheelDiameterM: Float?
    val wheelMaxOutputPowerHp: Float
    val wheelMaxOutputTorqueNm: Float
}
