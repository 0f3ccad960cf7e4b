/*
 * Reads lines from an InputStream through a BufferedReader built on first use with the platform
 * default charset; IOExceptions are swallowed, so a read error looks like end of input.
 */
package com.welvevia.dynoroad.core.utils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class StreamLineReader(
	private val mInputStream: InputStream
) : LineReader {

	/**
	 * NONE mode adds no locking, so use from one thread.
	 */
	private val reader: BufferedReader by lazy(LazyThreadSafetyMode.NONE) {
		BufferedReader(InputStreamReader(mInputStream))
	}

	override fun readLine(): String? {
		return try {
			reader.readLine()
		} catch (e: IOException) {
			null
		}
	}

	override fun close() {
		try {
			reader.close()
		} catch (e: IOException) {
			// Ignore
		}
	}
}
