/*
 * Holds the allowed raw values for settings fields as constants, each set paired with a
 * source-retained IntDef or StringDef annotation. Annotating a String or Int parameter or property
 * with one of these annotations lets Android lint flag values outside its set, while the
 * annotations have no effect at run time.
 */
package com.welvevia.dynoroad.core.rest.models

import androidx.annotation.IntDef
import androidx.annotation.StringDef

object SettingsModelExt {

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(KW, HP, PS)
    annotation class PowerType

    const val KW = "kw"
    const val HP = "hp"
    const val PS = "ps"

    const val CELSIUS = "celsius"
    const val FAHRENHEIT = "fahrenheit"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CELSIUS, FAHRENHEIT)
    annotation class TemperatureUnits

    const val NM = "nm"
    const val FT_LB = "ftlb"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(NM, FT_LB)
    annotation class TorqueUnits

    const val KMH = "kmh"
    const val MPH = "mph"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(KMH, MPH)
    annotation class SpeedUnits

    /**
     * NONE appears in both Normalization and BluetoothMode, so one constant serves as the no-value
     * choice for each.
     */
    const val NONE = "NONE"
    const val DIN_70020 = "DIN 70020"
    const val SAE_J11349 = "SAE J1349"
    const val EWG_80_1269 = "EWG 80/1269"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(NONE, DIN_70020, SAE_J11349, EWG_80_1269)
    annotation class Normalization

    const val CV = "cv"
    const val ENGINE = "engine"
    const val WHEELS = "wheels"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CV, ENGINE, WHEELS)
    annotation class EnginePowerUnits

    const val JPG = "jpg"
    const val PDF = "pdf"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(JPG, PDF)
    annotation class ChartType

    /**
     * Drive systems are numbered 1 to 4 rather than named, so DriveSystem uses IntDef, and an Int
     * such as 0 or 5 falls outside the set.
     */
    const val FWD_OR_RWD = 1
    const val AWD = 2
    const val FWD = 3
    const val RWD = 4

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(FWD_OR_RWD, AWD, FWD, RWD)
    annotation class DriveSystem

    const val FROM_TOP = "top"
    const val FROM_BOTTOM = "bottom"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(FROM_TOP, FROM_BOTTOM)
    annotation class ResultsOrder

    const val CLASSIC = "CLASSIC"
    const val BLE = "BLE"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CLASSIC, BLE, NONE)
    annotation class BluetoothMode
}
