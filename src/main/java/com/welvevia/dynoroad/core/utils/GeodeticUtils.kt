/*
 * Computes the percent grade between two geodetic positions: both are converted to Earth-centred
 * Earth-fixed coordinates, the difference is rotated into a local north-east-down frame at the
 * start point, and the vertical part is divided by the horizontal distance. Only
 * computeSlopePercent is public; the private helpers run in the order toRadians, toEcef,
 * nedRotation, toNed.
 */
package com.welvevia.dynoroad.core.utils

import com.welvevia.dynoroad.core.utils.Logger as DebugLogger
import unnamed.RotationMatrix
import unnamed.Vector3
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class GeodeticUtils(
    private val mLogger: DebugLogger
) {
    fun computeSlopePercent(startLocation: Location2, endLocation: Location2): Float {
        val startLatRad = toRadians(startLocation.latitude)
        val startLngRad = toRadians(startLocation.longitude)
        val startAlt = startLocation.altitude

        val endLatRad = toRadians(endLocation.latitude)
        val endLngRad = toRadians(endLocation.longitude)
        val endAlt = endLocation.altitude

        val br1 = toEcef(startLatRad, startLngRad, startAlt)
        // Uses the geodetic input latitude, so the down axis follows the ellipsoid normal.
        val andRotation = nedRotation(startLatRad, startLngRad)
        // The down field holds the negated third rotated component, so the grade is positive when
        // the end lies above the start: a 5 m rise over 100 m gives 5, while equal horizontal
        // positions divide by zero and give an infinite or NaN result.
        val nedPoint = toNed(br1, toEcef(endLatRad, endLngRad, endAlt), andRotation)
        // Percent grade: the rise over the horizontal distance (north and east).
        val slopeGrade = nedPoint.down / hypot(nedPoint.north, nedPoint.east) * 100

        mLogger.logDebug("GeodeticUtils", "printNeds($startLocation,$endLocation), slope=$slopeGrade")

        return slopeGrade.toFloat()
    }

    private fun toEcef(latitude: Double, longitude: Double, altitude: Float): Ecef {
        // WGS84 semi-major axis in metres and first eccentricity squared.
        val equatorialRadius = 6_378_137.0
        val eSquared = 6.69437999014e-3

        val rl = cos(latitude)
        val sl = sin(latitude)
        val rllo = 1.0 - eSquared * sl * sl
        // Prime vertical radius of curvature at this latitude, used for both the horizontal radius
        // and the z term.
        val nlats = equatorialRadius / sqrt(rllo)
        val rw = nlats + altitude
        val rXY = rw * rl

        return Ecef(
            x = rXY * cos(longitude),
            y = rXY * sin(longitude),
            z = ((1 - eSquared) * nlats + altitude) * sl
        )
    }

    private fun toNed(br1Ecef: Ecef, br2ECF: Ecef, andRotation: RotationMatrix): Ned {
        // Subtracts in Double before narrowing to Float, so the large shared coordinates cancel
        // first and small offsets keep their precision.
        val diff = Vector3(
            (br2ECF.x - br1Ecef.x).toFloat(),
            (br2ECF.y - br1Ecef.y).toFloat(),
            (br2ECF.z - br1Ecef.z).toFloat()
        )
        val andPoint = andRotation * diff
        return Ned(
            north = andPoint[0].toDouble(),
            east = andPoint[1].toDouble(),
            down = -andPoint[2].toDouble()
        )
    }


    private fun nedRotation(latitude: Double, longitude: Double): RotationMatrix {
        val sl = sin(latitude)
        val slo = sin(longitude)

        val q1 = cos(latitude)
        val q2 = cos(longitude)

        // Each group of three entries is one local axis in ECEF terms: north, east, then down.
        val matrix = FloatArray(9)
        matrix[0] = (-sl * q2).toFloat()
        matrix[1] = (-sl * slo).toFloat()
        matrix[2] = q1.toFloat()

        matrix[3] = (-slo).toFloat()
        matrix[4] = q2.toFloat()
        matrix[5] = 0f

        matrix[6] = (-q1 * q2).toFloat()
        matrix[7] = (-q1 * slo).toFloat()
        matrix[8] = -sl.toFloat()

        return RotationMatrix.fromArray(matrix)
    }

    /**
     * Takes Float degrees and returns Double radians, e.g. 180 gives pi.
     */
    private fun toRadians(degrees: Float) = degrees / 180.0 * Math.PI

    companion object

    private data class Ecef(val x: Double, val y: Double, val z: Double)

    private data class Ned(val north: Double, val east: Double, val down: Double)
}
