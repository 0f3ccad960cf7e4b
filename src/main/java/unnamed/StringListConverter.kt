/*
 * Stores a list of strings in a single SQLDelight text column by joining the items with commas,
 * and splits the stored text on commas to read it back.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

object StringListConverter : ColumnAdapter<List<String>, String> {
	override fun decode(databaseValue: String): List<String> {
		return parseStrings(databaseValue)
	}

	override fun encode(value: List<String>): String {
		return joinStrings(value)
	}
	
	fun parseStrings(databaseValue: String): List<String> {
		// Splitting an empty string would give [""], so empty text is mapped to an empty list
		// instead. This way an empty list encodes to "" and decodes back to an empty list.
		return if (databaseValue.isEmpty()) {
			emptyList()
		} else {
			databaseValue.split(",")
		}
	}
	
	fun joinStrings(value: List<String>): String {
		return value.joinToString(",")
	}
}
