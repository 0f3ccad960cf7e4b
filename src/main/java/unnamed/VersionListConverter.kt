/*
 * Stores a list of Version values in a single SQLDelight text column as comma-separated
 * "major.minor.patch" entries, parsing each entry back into integers when reading.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.ColumnAdapter as pv

object VersionListConverter : pv<List<Version>, String> {
	override fun decode(databaseValue: String): List<Version> {
		return parseVersions(databaseValue)
	}

	override fun encode(value: List<Version>): String {
		return formatVersions(value)
	}
	
	fun parseVersions(databaseValue: String): List<Version> {
		return if (databaseValue.isEmpty()) {
			emptyList()
		} else {
			databaseValue.split(",").map {
				// The unescaped dots match any single character. A piece that doesn't match makes
				// !! throw, and numbers outside the Int range make toInt throw. For example,
				// "1.2.3,0.-1.4" decodes to Version(1,2,3) and Version(0,-1,4).
				val match = Regex("^(-?\\d+).(-?\\d+).(-?\\d+)$").find(it, 0)!!
				val (major, minor, patch) = match.destructured
				
				Version(major.toInt(), minor.toInt(), patch.toInt())
			}
		}
	}
	
	fun formatVersions(value: List<Version>): String {
		// Writes the same shape the parser reads back, so [Version(1,2,3), Version(4,5,6)] becomes
		// "1.2.3,4.5.6".
		return value.map { "${it.major}.${it.minor}.${it.patch}" }.joinToString(",")
	}
}
