/*
 * Reads and writes the report settings row through a SQLDelight driver. select runs a LIMIT 1
 * query and decodes each column, using the shared adapter bundle for the list and order columns,
 * and selectAll maps that row into a ReportSettingsModel. insert and each update method encode
 * values the same way and run a statement. They then notify listeners of the reportSettingsModel
 * table, so live Query objects built by select re-run.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ReportSettingsModelQueries(
    driver: SqlDriver,
    private val reportSettingsModelAdapter: ReportSettingsModel.ReportSettingsModelAdapter
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 6 follow the SELECT column order and the mapper's parameter order. Every
   * value is forced with !!, so a NULL in any column throws NullPointerException during mapping.
   * If several rows exist, there is no ORDER BY, so the database chooses which row LIMIT 1
   * returns.
   */
  public fun <T : Any> select(mapper: (
    displayCarName: Boolean,
    displayCarRegistrationNumber: Boolean,
    displayCarVin: Boolean,
    modificationsMadeManually: Boolean,
    powerLines: List<ResultLineModel>,
    resultsOrder: Int,
    torqueLines: List<ResultLineModel>,
  ) -> T): Query<T> = Query(-1466457462, arrayOf("reportSettingsModel"), driver,
      "ReportSettingsModel.sq", "select", """
  |SELECT
  |    displayCarName,
  |    displayCarRegistrationNumber,
  |    displayCarVin,
  |    modificationsMadeManually,
  |    powerLines,
  |    resultsOrder,
  |    torqueLines
  |FROM reportSettingsModel
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getBoolean(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getBoolean(3)!!,
      reportSettingsModelAdapter.powerLinesAdapter.decode(cursor.getString(4)!!),
      reportSettingsModelAdapter.resultsOrderAdapter.decode(cursor.getLong(5)!!),
      reportSettingsModelAdapter.torqueLinesAdapter.decode(cursor.getString(6)!!)
    )
  }

  /**
   * Passes the data class constructor as the mapper, so the lambda's positional parameters must
   * stay in the constructor's order.
   */
  public fun selectAll(): Query<ReportSettingsModel> = select { displayCarName,
      displayCarRegistrationNumber, displayCarVin, modificationsMadeManually, powerLines,
      resultsOrder, torqueLines ->
    ReportSettingsModel(
      displayCarName,
      displayCarRegistrationNumber,
      displayCarVin,
      modificationsMadeManually,
      powerLines,
      resultsOrder,
      torqueLines
    )
  }

  /**
   * Adds a row without checking whether one already exists. Because select reads only one row,
   * repeated inserts leave rows it never returns.
   */
  public fun insert(
    displayCarName: Boolean,
    displayCarRegistrationNumber: Boolean,
    displayCarVin: Boolean,
    modificationsMadeManually: Boolean,
    powerLines: List<ResultLineModel>,
    resultsOrder: Int,
    torqueLines: List<ResultLineModel>,
  ) {
    driver.execute(-1744228281, """
    |INSERT INTO reportSettingsModel(
    |    displayCarName,
    |    displayCarRegistrationNumber,
    |    displayCarVin,
    |    modificationsMadeManually,
    |    powerLines,
    |    resultsOrder,
    |    torqueLines
    |)
    |VALUES(?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      // Bind indexes are zero-based and follow the INSERT column list. Booleans go straight to the
      // driver, while the lists become strings and resultsOrder becomes a Long through the
      // adapters.
      bindBoolean(0, displayCarName)
      bindBoolean(1, displayCarRegistrationNumber)
      bindBoolean(2, displayCarVin)
      bindBoolean(3, modificationsMadeManually)
      bindString(4, reportSettingsModelAdapter.powerLinesAdapter.encode(powerLines))
      bindLong(5, reportSettingsModelAdapter.resultsOrderAdapter.encode(resultsOrder))
      bindString(6, reportSettingsModelAdapter.torqueLinesAdapter.encode(torqueLines))
    }
    // Uses the same identifier as the execute call and names the table that select reads, which
    // makes active select queries re-run.
    notifyQueries(-1744228281) { emit ->
      emit("reportSettingsModel")
    }
  }

  /**
   * None of the update statements has a WHERE clause, so each rewrites the column in every row.
   * With no row present, it changes nothing.
   */
  public fun updateDisplayCarName(displayCar_Name: Boolean) {
    driver.execute(-652414060, """
    |UPDATE reportSettingsModel
    |SET displayCarName = ?
    """.trimMargin(), 1) {
      bindBoolean(0, displayCar_Name)
    }
    notifyQueries(-652414060) { emit ->
      emit("reportSettingsModel")
    }
  }

  public fun updateDisplayCarRegistrationNumber(displayCar_RegistrationNumber: Boolean) {
    driver.execute(-1741883733, """
    |UPDATE reportSettingsModel
    |SET displayCarRegistrationNumber = ?
    """.trimMargin(), 1) {
      bindBoolean(0, displayCar_RegistrationNumber)
    }
    notifyQueries(-1741883733) { emit ->
      emit("reportSettingsModel")
    }
  }

  public fun updateDisplayCarVin(displayCar_Vin: Boolean) {
    driver.execute(-990869006, """
    |UPDATE reportSettingsModel
    |SET displayCarVin = ?
    """.trimMargin(), 1) {
      bindBoolean(0, displayCar_Vin)
    }
    notifyQueries(-990869006) { emit ->
      emit("reportSettingsModel")
    }
  }

  public fun updateModificationsMadeManually(modificationsMade_Manually: Boolean) {
    driver.execute(-499301016, """
    |UPDATE reportSettingsModel
    |SET modificationsMadeManually = ?
    """.trimMargin(), 1) {
      bindBoolean(0, modificationsMade_Manually)
    }
    notifyQueries(-499301016) { emit ->
      emit("reportSettingsModel")
    }
  }

  /**
   * The list is encoded to one string by the same adapter that select uses to decode it, so both
   * directions must agree on the format.
   */
  public fun updatePowerLines(powerLines: List<ResultLineModel>) {
    driver.execute(1145270961, """
    |UPDATE reportSettingsModel
    |SET powerLines = ?
    """.trimMargin(), 1) {
      bindString(0, reportSettingsModelAdapter.powerLinesAdapter.encode(powerLines))
    }
    notifyQueries(1145270961) { emit ->
      emit("reportSettingsModel")
    }
  }

  /**
   * resultsOrderAdapter widens the Int to a Long before binding, which matches the getLong read in
   * select.
   */
  public fun updateResultsOrder(results_Order: Int) {
    driver.execute(-690318097, """
    |UPDATE reportSettingsModel
    |SET resultsOrder = ?
    """.trimMargin(), 1) {
      bindLong(0, reportSettingsModelAdapter.resultsOrderAdapter.encode(results_Order))
    }
    notifyQueries(-690318097) { emit ->
      emit("reportSettingsModel")
    }
  }

  public fun updateTorqueLines(torqueLines: List<ResultLineModel>) {
    driver.execute(1488365630, """
    |UPDATE reportSettingsModel
    |SET torqueLines = ?
    """.trimMargin(), 1) {
      bindString(0, reportSettingsModelAdapter.torqueLinesAdapter.encode(torqueLines))
    }
    notifyQueries(1488365630) { emit ->
      emit("reportSettingsModel")
    }
  }
}
