/*
 * Keeps one row of result settings in the database and tells listeners when the temperature units
 * change. Public async methods must be called on the main thread: they post database work to
 * schedulers.db and post callbacks back to schedulers.ui. getSettings and resetSettings must run
 * off the main thread. getSettings inserts a default row when the table is empty. Server-supplied
 * settings only overwrite the row while modificationsMadeManually is false. The listeners share
 * cachedTemperatureUnits, which stops the same unit being announced twice and is cleared once the
 * last listener is removed.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

/**
 * This store manages the result settings and notifies listeners about temperature units changes.
 */
class SettingsStoreImpl2(
  private val abort: AbortHandler
  , private val database: AppDatabase
  , private val enginePowerUnitsTranslator: EnginePowerUnitMapper
  , private val normalizationTranslator: NormalizationTranslator
  , private val powerTypeTranslator: PowerTypeMapper
  , private val preconditions: Preconditions
  , private val temperatureUnitsTranslator: TemperatureUnitMapper
  , private val torqueUnitsTranslator: TorqueUnitMapper
  , private val schedulers: AppSchedulers
) : SettingsStore<ResultSettingsModel, ResultSettingsModelQueries> {

  // region properties ---------------------------------------------------------------------------

  private companion object {

  }

  /**
   * Last temperature code reported to listeners. Null means unknown, so the next notification for
   * either unit goes out.
   */
  private var cachedTemperatureUnits: Int? = null
  private val listeners = mutableListOf<SettingsListener>()
  /**
   * Read through the getter on every use, so it always reflects
   * database.resultSettingsModelQueries.
   */
  private val queries: ResultSettingsModelQueries
    get() = database.resultSettingsModelQueries

  // endregion properties ------------------------------------------------------------------------
  
  // region public functions ---------------------------------------------------------------------
  
  override fun getSettings(): ResultSettingsModel {
    // This runs blocking queries and may insert a row, so it is kept off the main thread.
    preconditions.checkIsNotInMainThread()
    // executeAsOneOrNull gives null on an empty table. A model with fixed defaults is then built
    // and inserted, so later update queries have a row to change.
    val settingsModel = queries.selectAll().executeAsOneOrNull() ?: 
        ResultSettingsModel(0, false, 1, 0, 0, 0).also {
          queries.insert(
            it.enginePowerUnits
            , it.modificationsMadeManually
            , it.normalization
            , it.powerType
            , it.temperatureUnits
            , it.torqueUnits
          )
        }

    // On the insert path this returns the in-memory defaults rather than reading the row back.
    return settingsModel
  }

  /**
   * Setting the flag to true makes applySettingsModel leave the stored values alone from then on.
   */
  override fun resetSettings() {
    preconditions.checkIsNotInMainThread()
    queries.updateModificationsMadeManually(true)
  }

  /**
   * Runs delegate on the database scheduler and then, if resetAfter is set, marks the row as
   * manually modified. Only after both does it post the callback to the UI scheduler.
   */
  override fun performAsync(
    callback: () -> Unit,
    resetAfter: Boolean,
    delegate: (ResultSettingsModelQueries) -> Unit
  ) {
    preconditions.checkIsInMainThread()
    schedulers.db.schedule {
      delegate(queries)

      if (resetAfter) resetSettings()

      schedulers.ui.schedule {
        callback()
      }
    }
  }
  
  /**
   * Deletes the row, so the next getSettings recreates the defaults. Listeners are then told code
   * 0 without reading the database. tryToNotifyTemperatureUnitsChangedListeners skips this when
   * the cache is already 0.
   */
  fun reloadSettings(callback: () -> Unit) {
    preconditions.checkIsInMainThread()
    schedulers.db.schedule {
      queries.deleteAll()

      schedulers.ui.schedule {
        callback()
      }

      schedulers.ui.schedule {
        tryToNotifyTemperatureUnitsChangedListeners(0)
      }
    }
  }
  
  /**
   * Reads (or creates) the row on the database scheduler and delivers the model on the UI
   * scheduler.
   */
  fun fetchSettings(callback: (ResultSettingsModel) -> Unit) {
    preconditions.checkIsInMainThread()
    
    schedulers.db.schedule {
      val settingsModel = getSettings()

      schedulers.ui.schedule {
        callback(settingsModel)
      }
    }
  }
  
  fun saveSettings(clientSettingsModel: ResultSettingsModel, callback: () -> Unit) {
    preconditions.checkIsInMainThread()
    schedulers.db.schedule {
      // Ensures a row exists, because the updates below change nothing on an empty table.
      getSettings()

      // The five fields are written in one transaction. Temperature units are not written here, so
      // listeners are not notified.
      queries.transaction(false) {
        queries.updateEnginePowerUnits(clientSettingsModel.enginePowerUnits)
        queries.updateModificationsMadeManually(clientSettingsModel.modificationsMadeManually)
        queries.updateNormalization(clientSettingsModel.normalization)
        queries.updatePowerType(clientSettingsModel.powerType)
        queries.updateTorqueUnits(clientSettingsModel.torqueUnits)
      }

      schedulers.ui.schedule {
        callback()
      }
    }
  }

  /**
   * Server fields that are null leave their stored values unchanged. The row is read again
   * afterwards, so the callback gets the merged result even when the manual flag skipped every
   * update.
   */
  fun applySettingsModel(
    settingsModel: SettingsResponseModel
    , callback: (ResultSettingsModel) -> Unit
  ) {
    preconditions.checkIsInMainThread()
    schedulers.db.schedule {
      val lastSettingsModel = getSettings()

      if (!lastSettingsModel.modificationsMadeManually) {
        queries.transaction(false) {
          settingsModel.resultPower?.let {
            queries.updateEnginePowerUnits(
              enginePowerUnitsTranslator.toPowerUnitCode(it)
            )
          }

          settingsModel.resultNormalization?.let {
            queries.updateNormalization(
              normalizationTranslator.translateToDb(it)
            )
          }

          settingsModel.resultType?.let {
            queries.updatePowerType(
              powerTypeTranslator.toPowerTypeCode(it)
            )
          }

          settingsModel.resultTemperature?.let {
            queries.updateTemperatureUnits(
              temperatureUnitsTranslator.toTemperatureUnitCode(it)
            )
          }

          settingsModel.resultTorque?.let {
            queries.updateTorqueUnits(
              torqueUnitsTranslator.toTorqueUnitCode(it)
            )
          }
        }
      }

      val updatedSettingsModel = getSettings()

      schedulers.ui.schedule {
        callback(updatedSettingsModel)
        // notify listeners
        tryToNotifyTemperatureUnitsChangedListeners(updatedSettingsModel.temperatureUnits!!)
      }
    }
  }

  /**
   * Every setter passes resetAfter = true, so any single-field change marks the row as manually
   * modified.
   */
  fun setEnginePowerUnits(value: Int, callback: () -> Unit) {
    // should update engine power units only
    performAsync(callback, true, { it.updateEnginePowerUnits(value) })
  }
  
  fun setNormalization(value: Int, callback: () -> Unit) {
    // should update normalization type only
    performAsync(callback, true, { it.updateNormalization(value) })
  }
  
  fun setPowerType(value: Int, callback: () -> Unit) {
    // should update power type only
    performAsync(callback, true, { it.updatePowerType(value) })
  }
  
  fun setTemperatureUnits(value: Int, callback: () -> Unit) {
    // should notify the temperature units listeners
    performAsync(callback, true, {
      it.updateTemperatureUnits(value)
      // Posted from the database scheduler before performAsync posts the callback.
      schedulers.ui.schedule { tryToNotifyTemperatureUnitsChangedListeners(value) }
    })
  }
  
  fun setTorqueUnits(value: Int, callback: () -> Unit) {
    performAsync(callback, true, { it.updateTorqueUnits(value) })
  }

  // endregion public functions -------------------------------------------------------------------

  // region listener functions -------------------------------------------------------------------

  fun addListener(listener: SettingsListener) {
    // A known cached unit lets the listener be notified at once. Otherwise the settings are
    // fetched first, which requires the main thread.
    val selectedTemperatureUnits = cachedTemperatureUnits
    if (selectedTemperatureUnits != null) {
      addListenerAndNotify(listener, selectedTemperatureUnits)
    } else {
      fetchSettings { settings ->
        cachedTemperatureUnits = settings.temperatureUnits!!
        addListenerAndNotify(listener, cachedTemperatureUnits!!)
      }
    }
  }

  fun removeListener(listener: SettingsListener) {
    val removed = listeners.remove(listener)
    // Clearing the cache once nobody listens forces the next addListener to read fresh settings.
    if (removed && listeners.isEmpty()) {
      cachedTemperatureUnits = null
    }
  }



  // endregion listener functions ----------------------------------------------------------------

  // region private functions --------------------------------------------------------------------
  
  private fun addListenerAndNotify(listener: SettingsListener, units: Int) {
    // any units other than celsius are reported as fahrenheit
    val notification =
      if (units == 0) SettingsListener::onResultTemperatureUnitsChangedToCelsius
      else SettingsListener::onResultTemperatureUnitsChangedToFahrenheit

    // Only the new listener is notified here. It is added afterwards, so this notification does
    // not reach it twice.
    notifyTemperatureUnitsChanged(notification, listOf(listener))

    listeners += listener
  }
  
  /**
   * Code 0 means Celsius, 1 means Fahrenheit, and any other code aborts. Example: with the cache
   * at 1, units 0 notifies every listener and sets the cache to 0. A second call with 0 then does
   * nothing.
   */
  private fun tryToNotifyTemperatureUnitsChangedListeners(
    units: Int
    , operateOnListeners: List<SettingsListener> = listeners
  ) {
    when (units) {
      0 -> {
        if (cachedTemperatureUnits == null || cachedTemperatureUnits != 0) {
          notifyTemperatureUnitsChanged(SettingsListener::onResultTemperatureUnitsChangedToCelsius, operateOnListeners)
          cachedTemperatureUnits = units
        }
      }

      1 -> {
        if (cachedTemperatureUnits == null || cachedTemperatureUnits != 1) {
          notifyTemperatureUnitsChanged(SettingsListener::onResultTemperatureUnitsChangedToFahrenheit, operateOnListeners)
          cachedTemperatureUnits = units
        }
      }

      else -> {
        abort.abort("ResultSettingsStore: tryToNotifyTemperatureUnitsChangedListeners($units,_): unrecognized temperature units!")
      }
    }
  }

  /**
   * Each listener gets its own UI-scheduled call, so one slow listener does not delay the posting
   * of the others.
   */
  private fun notifyTemperatureUnitsChanged(
    block: SettingsListener.() -> Unit
    , operateOnListeners: List<SettingsListener>
  ) {
    operateOnListeners.forEach {
      val listener = it
      schedulers.ui.schedule {
        listener.block()
      }
    }
  }

  // endregion private functions -----------------------------------------------------------------

  // region interface ----------------------------------------------------------------------------

  interface SettingsListener {

    /**
     * Called through a task posted to the UI scheduler.
     */
    fun onResultTemperatureUnitsChangedToCelsius()

    fun onResultTemperatureUnitsChangedToFahrenheit()

  }

  // endregion interface -------------------------------------------------------------------------

}
