/*
 * Maps the performanceResultModel SQLite table to Kotlin through SQLDelight. Read methods return
 * Query objects whose cursor lambdas decode each column through the matching adapter in
 * PerformanceResultModel.Adapter. Write methods bind values through the same adapters before
 * running SQL on the driver. Every write ends with notifyQueries for the table name, and every
 * listenable query registers its listeners under that same name, so observers of a select re-run
 * after each insert, update or delete. Each row select comes in two forms: a generic one that
 * takes a twelve-argument mapper, and a convenience one that builds PerformanceResultModel.
 */
package unnamed

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The suppression is needed because the convenience overloads name lambda parameters such as
 * carId, which shadow the method parameter of the same name.
 */
@Suppress("NAME_SHADOWING")
class PerformanceResultQueries(
	driver: SqlDriver,
	private val performanceResultModelAdapter: PerformanceResultModel.Adapter,
) : TransacterImpl(driver) {
	/**
	 * Builds a listenable query over all rows, with no ORDER BY. The cursor lambda reads columns
	 * by index 0 to 11, so those indices must follow the SELECT column list exactly. Non-null
	 * columns use !!, so a NULL stored in one of them throws. Nullable columns use ?.let, so a
	 * NULL reaches the mapper as null without calling the adapter. createdTimestampS is read as a
	 * raw Long with no adapter.
	 */
	fun <T : Any> selectAll(
		mapper: (
			carId: Int,
			createdTimestampS: Long,
			distanceIntervalsM: List<Float>,
			localId: Int?,
			maxSpeedKmh: Int?,
			remoteId: Int?,
			slope: List<Float>?,
			speedIntervalsKmh: List<Float>,
			syncStatus: Int,
			timeIntervalsS: List<Float>,
			totalDistanceM: Float,
			totalTimeS: Float,
		) -> T,
	): Query<T> = Query(
		-1521318839,
		arrayOf("performanceResultModel"),
		driver,
		"PerformanceResultModel.sq",
		"selectAll",
		"SELECT\n    carId,\n    createdTimestampS,\n    distanceIntervalsM,\n    localId,\n    maxSpeedKmh,\n    remoteId,\n    slope,\n    speedIntervalsKmh,\n    syncStatus,\n    timeIntervalsS,\n    totalDistanceM,\n    totalTimeS\nFROM performanceResultModel",
		mapper = { cursor ->
			mapper(
				performanceResultModelAdapter.carIdAdapter.decode(cursor.getLong(0)!!),
				cursor.getLong(1)!!,
				performanceResultModelAdapter.distanceIntervalsMAdapter.decode(cursor.getString(2)!!),
				cursor.getLong(3)?.let { performanceResultModelAdapter.localIdAdapter.decode(it) },
				cursor.getLong(4)?.let { performanceResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
				cursor.getLong(5)?.let { performanceResultModelAdapter.remoteIdAdapter.decode(it) },
				cursor.getString(6)?.let { performanceResultModelAdapter.slopeAdapter.decode(it) },
				performanceResultModelAdapter.speedIntervalsKmhAdapter.decode(cursor.getString(7)!!),
				performanceResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(8)!!),
				performanceResultModelAdapter.timeIntervalsSAdapter.decode(cursor.getString(9)!!),
				performanceResultModelAdapter.totalDistanceMAdapter.decode(cursor.getDouble(10)!!),
				performanceResultModelAdapter.totalTimeSAdapter.decode(cursor.getDouble(11)!!)
			)
		}
	)

	/**
	 * Passes the twelve decoded values by position into PerformanceResultModel, so the argument
	 * order here must match that constructor.
	 */
	fun selectAll(): Query<PerformanceResultModel> = selectAll { carId, createdTimestampS, distanceIntervalsM, localId, maxSpeedKmh, remoteId, slope, speedIntervalsKmh, syncStatus, timeIntervalsS, totalDistanceM, totalTimeS ->
		PerformanceResultModel(
			carId,
			createdTimestampS,
			distanceIntervalsM,
			localId,
			maxSpeedKmh,
			remoteId,
			slope,
			speedIntervalsKmh,
			syncStatus,
			timeIntervalsS,
			totalDistanceM,
			totalTimeS
		)
	}

	/**
	 * Decodes columns the same way as selectAll, but takes rows from SelectByCarIdQuery, which
	 * filters on carId and puts the newest createdTimestampS first.
	 */
	fun <T : Any> selectByCarId(carId: Int, mapper: (
		carId: Int,
		createdTimestampS: Long,
		distanceIntervalsM: List<Float>,
		localId: Int?,
		maxSpeedKmh: Int?,
		remoteId: Int?,
		slope: List<Float>?,
		speedIntervalsKmh: List<Float>,
		syncStatus: Int,
		timeIntervalsS: List<Float>,
		totalDistanceM: Float,
		totalTimeS: Float,
	) -> T): Query<T> = SelectByCarIdQuery(carId) { cursor ->
		mapper(
			performanceResultModelAdapter.carIdAdapter.decode(cursor.getLong(0)!!),
			cursor.getLong(1)!!,
			performanceResultModelAdapter.distanceIntervalsMAdapter.decode(cursor.getString(2)!!),
			cursor.getLong(3)?.let { performanceResultModelAdapter.localIdAdapter.decode(it) },
			cursor.getLong(4)?.let { performanceResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
			cursor.getLong(5)?.let { performanceResultModelAdapter.remoteIdAdapter.decode(it) },
			cursor.getString(6)?.let { performanceResultModelAdapter.slopeAdapter.decode(it) },
			performanceResultModelAdapter.speedIntervalsKmhAdapter.decode(cursor.getString(7)!!),
			performanceResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(8)!!),
			performanceResultModelAdapter.timeIntervalsSAdapter.decode(cursor.getString(9)!!),
			performanceResultModelAdapter.totalDistanceMAdapter.decode(cursor.getDouble(10)!!),
			performanceResultModelAdapter.totalTimeSAdapter.decode(cursor.getDouble(11)!!)
		)
	}

	/**
	 * Inside the lambda, carId is the row's value and shadows the argument; the two are equal
	 * because the query filters on equality.
	 */
	fun selectByCarId(carId: Int): Query<PerformanceResultModel> = selectByCarId(carId) { carId, createdTimestampS, distanceIntervalsM, localId, maxSpeedKmh, remoteId, slope, speedIntervalsKmh, syncStatus, timeIntervalsS, totalDistanceM, totalTimeS ->
		PerformanceResultModel(
			carId,
			createdTimestampS,
			distanceIntervalsM,
			localId,
			maxSpeedKmh,
			remoteId,
			slope,
			speedIntervalsKmh,
			syncStatus,
			timeIntervalsS,
			totalDistanceM,
			totalTimeS
		)
	}

	/**
	 * Yields at most one row because the SQL ends with LIMIT 1. Passing null matches a row whose
	 * remoteId IS NULL rather than matching nothing.
	 */
	fun <T : Any> selectByRemoteId(remoteId: Int?, mapper: (
		carId: Int,
		createdTimestampS: Long,
		distanceIntervalsM: List<Float>,
		localId: Int?,
		maxSpeedKmh: Int?,
		remoteId: Int?,
		slope: List<Float>?,
		speedIntervalsKmh: List<Float>,
		syncStatus: Int,
		timeIntervalsS: List<Float>,
		totalDistanceM: Float,
		totalTimeS: Float,
	) -> T): Query<T> = SelectByRemoteIdQuery(remoteId) { cursor ->
		mapper(
			performanceResultModelAdapter.carIdAdapter.decode(cursor.getLong(0)!!),
			cursor.getLong(1)!!,
			performanceResultModelAdapter.distanceIntervalsMAdapter.decode(cursor.getString(2)!!),
			cursor.getLong(3)?.let { performanceResultModelAdapter.localIdAdapter.decode(it) },
			cursor.getLong(4)?.let { performanceResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
			cursor.getLong(5)?.let { performanceResultModelAdapter.remoteIdAdapter.decode(it) },
			cursor.getString(6)?.let { performanceResultModelAdapter.slopeAdapter.decode(it) },
			performanceResultModelAdapter.speedIntervalsKmhAdapter.decode(cursor.getString(7)!!),
			performanceResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(8)!!),
			performanceResultModelAdapter.timeIntervalsSAdapter.decode(cursor.getString(9)!!),
			performanceResultModelAdapter.totalDistanceMAdapter.decode(cursor.getDouble(10)!!),
			performanceResultModelAdapter.totalTimeSAdapter.decode(cursor.getDouble(11)!!)
		)
	}

	/**
	 * The row's remote id is named remoteId_ so that it does not shadow the remoteId argument used
	 * in the call above.
	 */
	fun selectByRemoteId(remoteId: Int?): Query<PerformanceResultModel>
			= selectByRemoteId(remoteId) { carId, createdTimestampS, distanceIntervalsM, localId, maxSpeedKmh, remoteId_, slope, speedIntervalsKmh, syncStatus, timeIntervalsS, totalDistanceM, totalTimeS ->
		PerformanceResultModel(
			carId,
			createdTimestampS,
			distanceIntervalsM,
			localId,
			maxSpeedKmh,
			remoteId_,
			slope,
			speedIntervalsKmh,
			syncStatus,
			timeIntervalsS,
			totalDistanceM,
			totalTimeS
		)
	}

	/**
	 * Returns how many rows the most recent INSERT, UPDATE or DELETE changed on the same SQLite
	 * connection. It lists no tables, so it is a plain ExecutableQuery that cannot be observed. It
	 * must run on the connection that did the write, before any other write happens.
	 */
	fun selectChanges(): ExecutableQuery<Long> = Query(
		1460066667,
		driver,
		"PerformanceResultModel.sq",
		"selectChanges",
		"SELECT changes()",
		mapper = { cursor -> cursor.getLong(0)!! }
	)

	/**
	 * Counts the rows for one car. COUNT(*) always yields exactly one row, so getLong(0)!! never
	 * sees a NULL, and a car with no results gives 0.
	 */
	fun selectCountByCarId(carId: Int): Query<Long>
			= SelectCountByCarIdQuery(carId) { cursor -> cursor.getLong(0)!! }

	/**
	 * MIN yields NULL on an empty table or when every localId is NULL. For that reason the cursor
	 * value is passed without !!, and the mapper receives null.
	 */
	fun <T : Any> selectMinLocalId(mapper: (MIN: Long?) -> T): Query<T> = Query(
		-762219636,
		arrayOf("performanceResultModel"),
		driver,
		"PerformanceResultModel.sq",
		"selectMinLocalId",
		"SELECT\n    MIN(localId)\nFROM performanceResultModel",
		mapper = { cursor ->
			mapper(
				cursor.getLong(0)
			)
		}
	)

	/**
	 * Wraps the nullable minimum in SelectMinLocalId. For example, with localIds 4, 2 and 9 it
	 * holds 2; with no rows it holds null.
	 */
	fun selectMinLocalId(): Query<SelectMinLocalId> = selectMinLocalId { MIN -> SelectMinLocalId(MIN) }

	/**
	 * Decodes columns the same way as selectAll, keeping only rows whose stored syncStatus equals
	 * the encoded argument; no ordering is applied.
	 */
	fun <T : Any> selectBySyncStatus(syncStatus: Int, mapper: (
		carId: Int,
		createdTimestampS: Long,
		distanceIntervalsM: List<Float>,
		localId: Int?,
		maxSpeedKmh: Int?,
		remoteId: Int?,
		slope: List<Float>?,
		speedIntervalsKmh: List<Float>,
		syncStatus: Int,
		timeIntervalsS: List<Float>,
		totalDistanceM: Float,
		totalTimeS: Float,
	) -> T): Query<T> = SelectBySyncStatusQuery(syncStatus) { cursor ->
		mapper(
			performanceResultModelAdapter.carIdAdapter.decode(cursor.getLong(0)!!),
			cursor.getLong(1)!!,
			performanceResultModelAdapter.distanceIntervalsMAdapter.decode(cursor.getString(2)!!),
			cursor.getLong(3)?.let { performanceResultModelAdapter.localIdAdapter.decode(it) },
			cursor.getLong(4)?.let { performanceResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
			cursor.getLong(5)?.let { performanceResultModelAdapter.remoteIdAdapter.decode(it) },
			cursor.getString(6)?.let { performanceResultModelAdapter.slopeAdapter.decode(it) },
			performanceResultModelAdapter.speedIntervalsKmhAdapter.decode(cursor.getString(7)!!),
			performanceResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(8)!!),
			performanceResultModelAdapter.timeIntervalsSAdapter.decode(cursor.getString(9)!!),
			performanceResultModelAdapter.totalDistanceMAdapter.decode(cursor.getDouble(10)!!),
			performanceResultModelAdapter.totalTimeSAdapter.decode(cursor.getDouble(11)!!)
		)
	}

	/**
	 * syncStatus_ is the row's value; the different name avoids shadowing the argument, which the
	 * query has already matched.
	 */
	fun selectBySyncStatus(syncStatus: Int): Query<PerformanceResultModel>
			= selectBySyncStatus(syncStatus) { carId, createdTimestampS, distanceIntervalsM, localId, maxSpeedKmh, remoteId, slope, speedIntervalsKmh, syncStatus_, timeIntervalsS, totalDistanceM, totalTimeS ->
		PerformanceResultModel(
			carId,
			createdTimestampS,
			distanceIntervalsM,
			localId,
			maxSpeedKmh,
			remoteId,
			slope,
			speedIntervalsKmh,
			syncStatus_,
			timeIntervalsS,
			totalDistanceM,
			totalTimeS
		)
	}

	/**
	 * filterBySyncSatus picks the mode. When true, only rows whose syncStatus equals the argument
	 * are deleted. When false, every row is deleted, and syncStatus is still bound but not used.
	 * For example, (true, 2) removes rows with status 2, while (false, 2) empties the table.
	 */
	fun deleteBySyncStatus(filterBySyncSatus: Boolean, syncStatus: Int) {
		// The CASE lets one statement with a fixed identifier cover both modes. ELSE 1 = 1 makes
		// the WHERE true for every row when the first parameter is false.
		driver.execute(-1471465961, """
        |DELETE FROM performanceResultModel
        |WHERE CASE
        |    WHEN ? THEN syncStatus = ?
        |    ELSE 1 = 1
        |END
    """.trimMargin(), 2) {
			// Bound at index 0 because it fills the WHEN placeholder, which comes before the
			// syncStatus placeholder in the SQL text.
			bindBoolean(0, filterBySyncSatus)
			bindLong(1, performanceResultModelAdapter.syncStatusAdapter.encode(syncStatus))
		}
		// Signals listeners registered under the table name, so live selects re-run after the
		// delete.
		notifyQueries(-1471465961, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Deletes rows by local id. A null argument deletes the rows whose localId is NULL.
	 */
	fun deleteByLocalId(localId: Int?) {
		// The SQL uses = for a value but IS for null, because column = NULL is never true in SQL.
		// Since the text differs between calls, the identifier is null and the driver prepares a
		// fresh statement instead of reusing a cached one.
		driver.execute(null, """
        |DELETE FROM performanceResultModel
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
			// Binding null through bindLong gives SQL NULL, which pairs with the IS branch above.
			bindLong(0, localId?.let { performanceResultModelAdapter.localIdAdapter.encode(it) })
		}
		notifyQueries(-787571648, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Works like deleteByLocalId but on remoteId. deleteByRemoteId(12) removes only rows whose
	 * remoteId is 12, and null removes rows with no remote id.
	 */
	fun deleteByRemoteId(remoteId: Int?) {
		driver.execute(null, """
        |DELETE FROM performanceResultModel
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
			bindLong(0, remoteId?.let { performanceResultModelAdapter.remoteIdAdapter.encode(it) })
		}
		notifyQueries(-1058574105, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Inserts one row with all twelve columns supplied. When the nullable arguments localId,
	 * maxSpeedKmh, remoteId or slope are null, they are stored as NULL.
	 */
	fun insert(
		carId: Int,
		createdTimestampS: Long,
		distanceIntervalsM: List<Float>,
		localId: Int?,
		maxSpeedKmh: Int?,
		remoteId: Int?,
		slope: List<Float>?,
		speedIntervalsKmh: List<Float>,
		syncStatus: Int,
		timeIntervalsS: List<Float>,
		totalDistanceM: Float,
		totalTimeS: Float,
	) {
		// The parameter count 12 must match both the VALUES list and the bind indices 0 to 11
		// below, which follow the order of the column list.
		driver.execute(-1377550347, """
    |INSERT INTO performanceResultModel (
    |    carId,
    |    createdTimestampS,
    |    distanceIntervalsM,
    |    localId,
    |    maxSpeedKmh,
    |    remoteId,
    |    slope,
    |    speedIntervalsKmh,
    |    syncStatus,
    |    timeIntervalsS,
    |    totalDistanceM,
    |    totalTimeS)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
  """.trimMargin(), 12) {
			// Int columns go through their adapters to the Long that bindLong takes.
			// createdTimestampS is already a Long and is bound directly.
			bindLong(0, performanceResultModelAdapter.carIdAdapter.encode(carId))
			bindLong(1, createdTimestampS)
			// List columns are stored as the text their adapters produce, and the select lambdas
			// read them back with the matching decode.
			bindString(2, performanceResultModelAdapter.distanceIntervalsMAdapter.encode(distanceIntervalsM))
			bindLong(3, localId?.let { performanceResultModelAdapter.localIdAdapter.encode(it) })
			bindLong(4, maxSpeedKmh?.let { performanceResultModelAdapter.maxSpeedKmhAdapter.encode(it) })
			bindLong(5, remoteId?.let { performanceResultModelAdapter.remoteIdAdapter.encode(it) })
			bindString(6, slope?.let { performanceResultModelAdapter.slopeAdapter.encode(it) })
			bindString(7, performanceResultModelAdapter.speedIntervalsKmhAdapter.encode(speedIntervalsKmh))
			bindLong(8, performanceResultModelAdapter.syncStatusAdapter.encode(syncStatus))
			bindString(9, performanceResultModelAdapter.timeIntervalsSAdapter.encode(timeIntervalsS))
			// The Float totals go through adapters to Double for bindDouble, which matches the
			// getDouble reads in the selects.
			bindDouble(10, performanceResultModelAdapter.totalDistanceMAdapter.encode(totalDistanceM))
			bindDouble(11, performanceResultModelAdapter.totalTimeSAdapter.encode(totalTimeS))
		}
		// Signals the table so that observers see the new row.
		notifyQueries(-1377550347, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Moves every row of one car to another. updateCarId(7, 3) sets carId to 7 on all rows that
	 * had carId 3; the new value is the first argument.
	 */
	fun updateCarId(newCarId: Int, carId: Int) {
		driver.execute(1809070346, """
        |UPDATE performanceResultModel
        |SET carId = ?
        |WHERE carId = ?
      """.trimMargin(), 2) {
			bindLong(0, performanceResultModelAdapter.carIdAdapter.encode(newCarId))
			bindLong(1, performanceResultModelAdapter.carIdAdapter.encode(carId))
		}
		notifyQueries(1809070346, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Changes status across the whole table. For example, (1, 0) turns every row with status 0
	 * into status 1, and rows with other statuses are left alone.
	 */
	fun updateSyncStatus(newSyncStatus: Int, originalStatus: Int) {
		driver.execute(513490818, """
        |UPDATE performanceResultModel
        |SET syncStatus = ?
        |WHERE syncStatus = ?
      """.trimMargin(), 2) {
			bindLong(0, performanceResultModelAdapter.syncStatusAdapter.encode(newSyncStatus))
			bindLong(1, performanceResultModelAdapter.syncStatusAdapter.encode(originalStatus))
		}
		notifyQueries(513490818, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Sets remoteId and syncStatus together on the rows matched by localId. A null remoteId writes
	 * NULL, and a null localId targets rows whose localId IS NULL.
	 */
	fun updateRemoteIdAndSyncStatus(
		remoteId: Int?,
		syncStatus: Int,
		localId: Int?,
	) {
		// The three parameters bind in text order: the two SET values first, then the WHERE value.
		driver.execute(null, """
        |UPDATE performanceResultModel
        |SET
        |    remoteId = ?,
        |    syncStatus = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
      """.trimMargin(), 3) {
			bindLong(0, remoteId?.let { performanceResultModelAdapter.remoteIdAdapter.encode(it) })
			bindLong(1, performanceResultModelAdapter.syncStatusAdapter.encode(syncStatus))
			bindLong(2, localId?.let { performanceResultModelAdapter.localIdAdapter.encode(it) })
		}
		notifyQueries(-1607902178, { emit -> emit("performanceResultModel") })
	}

	/**
	 * Updates the status of rows with one local id. It uses the same null-aware switch between IS
	 * and = and the same null identifier as the other localId statements.
	 */
	fun updateSyncStatusByLocalId(syncStatus: Int, localId: Int?) {
		driver.execute(null, """
        |UPDATE performanceResultModel
        |SET syncStatus = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
      """.trimMargin(), 2) {
			bindLong(0, performanceResultModelAdapter.syncStatusAdapter.encode(syncStatus))
			bindLong(1, localId?.let { performanceResultModelAdapter.localIdAdapter.encode(it) })
		}
		notifyQueries(-969396998, { emit -> emit("performanceResultModel") })
	}

	/**
	 * A listenable query that keeps its carId, so every re-execution binds the same value. Its
	 * listeners are keyed on the table name, which is the name the writes above notify.
	 */
	private inner class SelectByCarIdQuery<out T : Any>(
		val carId: Int,
		mapper: (SqlCursor) -> T,
	) : Query<T>(mapper) {
		override fun addListener(listener: Query.Listener) {
			driver.addListener("performanceResultModel", listener = listener)
		}

		override fun removeListener(listener: Query.Listener) {
			driver.removeListener("performanceResultModel", listener = listener)
		}

		/**
		 * Runs on the first execute and on every re-execute after a notification; the driver
		 * applies the given mapper to the cursor.
		 */
		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
			identifier = 1031175328,
			sql = """
      |SELECT
      |    carId,
      |    createdTimestampS,
      |    distanceIntervalsM,
      |    localId,
      |    maxSpeedKmh,
      |    remoteId,
      |    slope,
      |    speedIntervalsKmh,
      |    syncStatus,
      |    timeIntervalsS,
      |    totalDistanceM,
      |    totalTimeS
      |FROM performanceResultModel
      |WHERE carId = ?
      |ORDER BY createdTimestampS DESC
    """.trimMargin(),
			mapper = mapper,
			parameters = 1
		) {
			// Binds the carId captured at construction, passed through the carId adapter.
			bindLong(0, performanceResultModelAdapter.carIdAdapter.encode(carId))
		}

		override fun toString(): String = "PerformanceResultModel.sq:selectByCarId"
	}

	/**
	 * Keeps a nullable remoteId. Unlike the other query classes, its SQL text depends on that
	 * value, so execute passes a null identifier.
	 */
	private inner class SelectByRemoteIdQuery<out T : Any>(
		val remoteId: Int?,
		mapper: (SqlCursor) -> T,
	) : Query<T>(mapper) {
		override fun addListener(listener: Query.Listener) {
			driver.addListener("performanceResultModel", listener = listener)
		}

		override fun removeListener(listener: Query.Listener) {
			driver.removeListener("performanceResultModel", listener = listener)
		}

		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
			identifier = null,
			sql = """
      |SELECT
      |    carId,
      |    createdTimestampS,
      |    distanceIntervalsM,
      |    localId,
      |    maxSpeedKmh,
      |    remoteId,
      |    slope,
      |    speedIntervalsKmh,
      |    syncStatus,
      |    timeIntervalsS,
      |    totalDistanceM,
      |    totalTimeS
      |FROM performanceResultModel
      |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
      |LIMIT 1
    """.trimMargin(),
			mapper = mapper,
			parameters = 1
		) {
			// A null remoteId binds SQL NULL to match the IS branch of the WHERE clause.
			bindLong(0, remoteId?.let { performanceResultModelAdapter.remoteIdAdapter.encode(it) })
		}

		override fun toString(): String = "PerformanceResultModel.sq:selectByRemoteId"
	}

	/**
	 * A count query for one car. It listens to the whole table, so any write re-runs the count
	 * even if that car's rows did not change.
	 */
	private inner class SelectCountByCarIdQuery<out T : Any>(
		val carId: Int,
		mapper: (SqlCursor) -> T,
	) : Query<T>(mapper) {
		override fun addListener(listener: Query.Listener) {
			driver.addListener("performanceResultModel", listener = listener)
		}

		override fun removeListener(listener: Query.Listener) {
			driver.removeListener("performanceResultModel", listener = listener)
		}

		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
			identifier = 1610432577,
			sql = """
      |SELECT COUNT(*)
      |FROM performanceResultModel
      |WHERE carId = ?
    """.trimMargin(),
			mapper = mapper,
			parameters = 1
		) {
			bindLong(0, performanceResultModelAdapter.carIdAdapter.encode(carId))
		}

		override fun toString(): String = "PerformanceResultModel.sq:selectCountByCarId"
	}

	/**
	 * Filters on syncStatus with no ORDER BY, so rows come back in whatever order SQLite returns
	 * them.
	 */
	private inner class SelectBySyncStatusQuery<out T : Any>(
		val syncStatus: Int,
		mapper: (SqlCursor) -> T,
	) : Query<T>(mapper) {
		override fun addListener(listener: Query.Listener) {
			driver.addListener("performanceResultModel", listener = listener)
		}

		override fun removeListener(listener: Query.Listener) {
			driver.removeListener("performanceResultModel", listener = listener)
		}

		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
			identifier = 1651007173,
			sql = """
      |SELECT
      |    carId,
      |    createdTimestampS,
      |    distanceIntervalsM,
      |    localId,
      |    maxSpeedKmh,
      |    remoteId,
      |    slope,
      |    speedIntervalsKmh,
      |    syncStatus,
      |    timeIntervalsS,
      |    totalDistanceM,
      |    totalTimeS
      |FROM performanceResultModel
      |WHERE syncStatus = ?
    """.trimMargin(),
			mapper = mapper,
			parameters = 1
		) {
			bindLong(0, performanceResultModelAdapter.syncStatusAdapter.encode(syncStatus))
		}

		override fun toString(): String = "PerformanceResultModel.sq:selectSyncStatus"
	}
}
