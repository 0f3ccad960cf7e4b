/*
 * Defines the SQLite database for this program on top of SQLDelight: one object that hands out a
 * query object per table group, plus the schema that builds or upgrades the tables. The
 * constructor passes a single driver, plus a column adapter where one exists, into each query
 * object, so they all share one connection and one transaction scope from TransacterImpl.
 * Schema.create lays out every table at version 20 in one pass for a fresh database.
 * Schema.migrate instead replays numbered upgrade steps from the stored version, stopping at each
 * AfterVersion callback so the callback sees the schema it expects. A new table or column must go
 * into both create and a new migrateIncremental step, together with a bump of version.
 */
package unnamed

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/**
 * Implements AppDatabase by wiring every query object to the same driver, so calls made inside a
 * transaction opened through TransacterImpl all run on that driver. Each adapter parameter is
 * passed, unchanged, to the one query object of its table group and is used nowhere else.
 */
internal class DatabaseImpl(
  driver: SqlDriver,
  calibrationSettingsModelAdapter: CalibrationSettingsModel.Adapter,
  carModelAdapter: CarModel.CarModelAdapters,
  launchModelAdapter: LaunchModel.CountAdapter,
  measurementResultModelAdapter: MeasurementResultModel.MeasurementResultAdapters,
  measurementSettingsModelAdapter: MeasurementSettingsModel.MeasurementSettingsAdapter,
  pendingMeasurementResultModelAdapter: PendingMeasurementResult.PendingMeasurementResultAdapters,
  performanceResultModelAdapter: PerformanceResultModel.Adapter,
  reportSettingsModelAdapter: ReportSettingsModel.ReportSettingsModelAdapter,
  resultSettingsModelAdapter: ResultSettingsModel.ResultSettingsModelAdapter,
  settingsModelAdapter: SettingsModel.ColumnAdapters,
  vehicleBrandModelAdapter: VehicleBrandModel.VehicleBrandModelAdapters,
  vehicleEngineModelAdapter: VehicleEngineModel.Adapter,
  vehicleEnginesTimestampModelAdapter: VehicleEnginesTimestampModel.Adapter,
  vehicleModelModelAdapter: VehicleModelModel.Adapter,
  vehicleModelsTimestampModelAdapter: VehicleModelsTimestamp.Adapter,
) : TransacterImpl(driver), AppDatabase {
  /**
   * All query objects are built eagerly at construction, in declaration order; none is created
   * lazily or replaced later.
   */
  override val calibrationSettingsModelQueries: CalibrationSettingsModelQueries = CalibrationSettingsModelQueries(driver, calibrationSettingsModelAdapter)

  override val carModelQueries: CarModelQueries = CarModelQueries(driver, carModelAdapter)

  /**
   * Gets only the driver, with no adapter, unlike most of the query objects here.
   */
  override val hwModelQueries: HwModelQueries = HwModelQueries(driver)

  override val launchModelQueries: LaunchModelQueries = LaunchModelQueries(driver, launchModelAdapter)

  /**
   * Receives only the driver, so any statement it runs goes through the same connection as the
   * table queries.
   */
  override val vacuumQueries: VacuumQueries = VacuumQueries(driver)

  override val measurementResultModelQueries: MeasurementResultModelQueries = MeasurementResultModelQueries(driver, measurementResultModelAdapter)

  override val measurementSettingsModelQueries: MeasurementSettingsModelQueries = MeasurementSettingsModelQueries(driver, measurementSettingsModelAdapter)

  override val pendingMeasurementResultQueries: PendingMeasurementResultQueries = PendingMeasurementResultQueries(driver, pendingMeasurementResultModelAdapter)

  override val performanceResultQueries: PerformanceResultQueries = PerformanceResultQueries(driver, performanceResultModelAdapter)

  override val profileSettingsModelQueries: ProfileSettingsModelQueries = ProfileSettingsModelQueries(driver)

  override val reportSettingsModelQueries: ReportSettingsModelQueries = ReportSettingsModelQueries(driver, reportSettingsModelAdapter)

  override val resultSettingsModelQueries: ResultSettingsModelQueries = ResultSettingsModelQueries(driver, resultSettingsModelAdapter)

  override val settingsModelQueries: SettingsModelQueries = SettingsModelQueries(driver, settingsModelAdapter)

  override val tokenModelQueries: TokenModelQueries = TokenModelQueries(driver)

  /**
   * Built from the driver alone, with no adapter.
   */
  override val validationRulesQueries: ValidationRulesQueries = ValidationRulesQueries(driver)

  override val vehicleBrandModelQueries: VehicleBrandModelQueries = VehicleBrandModelQueries(driver, vehicleBrandModelAdapter)

  override val vehicleEngineModelQueries: VehicleEngineModelQueries = VehicleEngineModelQueries(driver, vehicleEngineModelAdapter)

  /**
   * Split across two lines only for length; it is wired like the others, with driver plus its own
   * adapter.
   */
  override val vehicleEnginesTimestampModelQueries: VehicleEnginesTimestampModelQueries =
      VehicleEnginesTimestampModelQueries(driver, vehicleEnginesTimestampModelAdapter)

  /**
   * The property is named vehicleModelQueries while its type is VehicleModelModelQueries; callers
   * go through the property name declared in AppDatabase.
   */
  override val vehicleModelQueries: VehicleModelModelQueries = VehicleModelModelQueries(driver, vehicleModelModelAdapter)

  override val vehicleModelsTimestampQueries: VehicleModelsTimestampModelQueries =
      VehicleModelsTimestampModelQueries(driver, vehicleModelsTimestampModelAdapter)

  /**
   * Takes only the driver; no adapter is passed.
   */
  override val vehiclesTimestampQueries: VehiclesTimestampQueries = VehiclesTimestampQueries(driver)

  /**
   * Describes schema version 20: create builds that version directly, and migrate brings an older
   * database up to a requested version step by step.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Must equal one more than the highest step in migrateIncremental, whose last block upgrades
    // 19 to 20; adding a step means raising this number too.
    public override val version: Long
      get() = 20

    // Runs only on an empty database and issues one CREATE TABLE per table, none with IF NOT
    // EXISTS, so a second run on the same file fails on the first existing table. The tables it
    // builds must match what migrateIncremental produces at the same version. Every call passes
    // identifier null, so the driver caches no prepared statement, and 0 bound parameters.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE calibrationSettingsModel (
          |    calibrationDuration INTEGER NOT NULL,
          |    countdownTime INTEGER NOT NULL,
          |    defaultGear INTEGER NOT NULL,
          |    engineSpeedStartingPoint INTEGER NOT NULL,
          |    modificationsMadeManually INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // lastMeasurementUpdatedTimestampS is the only column in this table with a DEFAULT, so an
      // insert that omits it stores 0. The slash-star blocks are SQL comments, which SQLite skips.
      driver.execute(null, """
          |CREATE TABLE carModel (
          |    brandLogoData BLOB,
          |    brandName TEXT,
          |    engineName TEXT,
          |    gearNo INTEGER,
          |    gearRatio REAL,
          |    lastMeasurementUpdatedTimestampS INTEGER NOT NULL DEFAULT 0,
          |    localId INTEGER,
          |    massKg INTEGER,
          |    modelName TEXT,
          |    name TEXT NOT NULL,
          |    registrationNumber TEXT,
          |    remoteId INTEGER,
          |    /**
          |     @Syncable.SyncStatus
          |     */
          |    syncStatus INTEGER NOT NULL,
          |    /**
          |     @CarModelExt.DriveType
          |     */
          |    transmission INTEGER,
          |    vehicleBrandId INTEGER,
          |    vin TEXT,
          |    wheelAspectRatio INTEGER,
          |    /**
          |     TODO: get rid of me!
          |     @Deprecated("Use ::wheelWidthMm, ::wheelAspectRatio & ::wheelRimDiameterInches")
          |     */
          |    wheelDiameterM REAL,
          |    wheelRimDiameterInches REAL,
          |    wheelWidthMm INTEGER
          |)
          """.trimMargin(), 0)
      // Has no primary key or unique constraint, so identical rows can be stored side by side.
      driver.execute(null, """
          |CREATE TABLE hwModel (
          |    name TEXT NOT NULL,
          |    priority INTEGER NOT NULL,
          |    rawKey TEXT NOT NULL,
          |    serialNumber TEXT
          |)
          """.trimMargin(), 0)
      // A single NOT NULL count column with no key; the schema does not limit how many rows it
      // holds.
      driver.execute(null, """
          |CREATE TABLE launchModel (
          |    count INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // localId and remoteId are plain nullable integers, not keys. Only the measured values,
      // name, syncStatus and updatedTimestampS are NOT NULL here.
      driver.execute(null, """
          |CREATE TABLE measurementResultModel (
          |    carId INTEGER,
          |    carMassKg INTEGER,
          |    chartDataBufferSizeB INTEGER,
          |    chartDataCrc TEXT,
          |    chartDataData TEXT,
          |    engineRpmAtMaxOutputPower INTEGER NOT NULL,
          |    engineRpmAtMaxOutputTorque INTEGER NOT NULL,
          |    engineRpmAtWheelMaxOutputPower INTEGER NOT NULL,
          |    engineRpmAtWheelMaxOutputTorque INTEGER NOT NULL,
          |    gearRatio REAL,
          |    localId INTEGER,
          |    maxOutputPowerHp REAL NOT NULL,
          |    maxOutputTorqueNm REAL NOT NULL,
          |    maxSpeedKmh INTEGER,
          |    name TEXT NOT NULL,
          |    normalization INTEGER,
          |    pressureHPa REAL NOT NULL,
          |    rawDataChunksCrc TEXT,
          |    rawDataChunksData TEXT,
          |    rawDataCrc TEXT,
          |    remoteId INTEGER,
          |    serialNumber TEXT,
          |    syncStatus INTEGER NOT NULL,
          |    temperatureC REAL NOT NULL,
          |    transmission INTEGER,
          |    updatedTimestampS INTEGER NOT NULL,
          |    wheelAspectRatio INTEGER,
          |    wheelMaxOutputPowerHp REAL NOT NULL,
          |    wheelMaxOutputTorqueNm REAL NOT NULL,
          |    wheelRimDiameterInches REAL,
          |    wheelWidthMm INTEGER
          |)
          """.trimMargin(), 0)
      // Every column is NOT NULL and there is no key, so each insert must supply all eight values.
      driver.execute(null, """
          |CREATE TABLE measurementSettingsModel (
          |    confirmMeasurementAbort INTEGER NOT NULL,
          |    confirmMeasurementRepetition INTEGER NOT NULL,
          |    confirmVehicleDataOverwrite INTEGER NOT NULL,
          |    engineSpeedStartingPoint INTEGER NOT NULL,
          |    minimalAccelerationTime INTEGER NOT NULL,
          |    minimalDecelerationTime INTEGER NOT NULL,
          |    modificationsMadeManually INTEGER NOT NULL,
          |    speedUnits INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Unlike measurementResultModel, almost every column is NOT NULL; only rawDataChunks and
      // rawDataChunksCrc may be null. id is TEXT and carries no key constraint.
      driver.execute(null, """
          |CREATE TABLE pendingMeasurementResultModel (
          |    bufferSizeB INTEGER NOT NULL,
          |    carMassKg INTEGER NOT NULL,
          |    chartData TEXT NOT NULL,
          |    chartDataCrc TEXT NOT NULL,
          |    engineRpmAtMaxOutputPower INTEGER NOT NULL,
          |    engineRpmAtMaxOutputTorque INTEGER NOT NULL,
          |    engineRpmAtWheelMaxOutputPower INTEGER NOT NULL,
          |    engineRpmAtWheelMaxOutputTorque INTEGER NOT NULL,
          |    gearNo INTEGER NOT NULL,
          |    gearRatio REAL NOT NULL,
          |    id TEXT NOT NULL,
          |    maxOutputPowerHp REAL NOT NULL,
          |    maxOutputTorqueNm REAL NOT NULL,
          |    maxSpeedKmh INTEGER NOT NULL,
          |    pressureHPa REAL NOT NULL,
          |    rawDataChunks TEXT,
          |    rawDataChunksCrc TEXT,
          |    rawDataCrc TEXT NOT NULL,
          |    temperatureC REAL NOT NULL,
          |    wheelAspectRatio INTEGER NOT NULL,
          |    wheelMaxOutputPowerHp REAL NOT NULL,
          |    wheelMaxOutputTorqueNm REAL NOT NULL,
          |    wheelRimDiameterInches REAL NOT NULL,
          |    wheelWidthMm INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The three interval columns are NOT NULL TEXT, so each is kept as one encoded string per
      // row rather than as separate rows.
      driver.execute(null, """
          |CREATE TABLE performanceResultModel (
          |    carId INTEGER NOT NULL,
          |    createdTimestampS INTEGER NOT NULL,
          |    distanceIntervalsM TEXT NOT NULL,
          |    localId INTEGER,
          |    maxSpeedKmh INTEGER,
          |    remoteId INTEGER,
          |    slope TEXT,
          |    speedIntervalsKmh TEXT NOT NULL,
          |    syncStatus INTEGER NOT NULL,
          |    timeIntervalsS TEXT NOT NULL,
          |    totalDistanceM REAL NOT NULL,
          |    totalTimeS REAL NOT NULL
          |)
          """.trimMargin(), 0)
      // Every column is nullable and none is a key, so a row may hold any subset of profile
      // fields.
      driver.execute(null, """
          |CREATE TABLE profileSettingsModel (
          |    address TEXT,
          |    city TEXT,
          |    companyEMail TEXT,
          |    companyName TEXT,
          |    country TEXT,
          |    eMail TEXT,
          |    logo BLOB,
          |    name TEXT,
          |    phoneNumber TEXT,
          |    website TEXT,
          |    zipCodeOrPostalCode TEXT
          |)
          """.trimMargin(), 0)
      // Three NOT NULL integer columns with no key.
      driver.execute(null, """
          |CREATE TABLE resultLineModel (
          |    color INTEGER NOT NULL,
          |    size INTEGER NOT NULL,
          |    type INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // powerLines and torqueLines are NOT NULL TEXT, each holding one encoded value per row.
      driver.execute(null, """
          |CREATE TABLE reportSettingsModel (
          |    displayCarName INTEGER NOT NULL,
          |    displayCarRegistrationNumber INTEGER NOT NULL,
          |    displayCarVin INTEGER NOT NULL,
          |    modificationsMadeManually INTEGER NOT NULL,
          |    powerLines TEXT NOT NULL,
          |    resultsOrder INTEGER NOT NULL,
          |    torqueLines TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // temperatureUnits sits between powerType and torqueUnits here, while step 19 to 20 appends
      // it with ALTER TABLE ADD COLUMN, which places it last. A fresh and an upgraded database
      // therefore order these columns differently, so reads should name columns rather than rely
      // on their position.
      driver.execute(null, """
          |CREATE TABLE resultSettingsModel (
          |    enginePowerUnits INTEGER,
          |    modificationsMadeManually INTEGER NOT NULL,
          |    normalization INTEGER,
          |    powerType INTEGER,
          |    temperatureUnits INTEGER,
          |    torqueUnits INTEGER
          |)
          """.trimMargin(), 0)
      // All eight columns are NOT NULL, so an insert must give a value for each of them.
      driver.execute(null, """
          |CREATE TABLE settingsModel (
          |    advancedFeaturesEnabled INTEGER NOT NULL,
          |    autoLogin INTEGER NOT NULL,
          |    bluetoothMode INTEGER NOT NULL,
          |    confirmUnsynchronizedMeasurement INTEGER NOT NULL,
          |    gpsEnabled INTEGER NOT NULL,
          |    language INTEGER NOT NULL,
          |    modificationsMadeManually INTEGER NOT NULL,
          |    openingAnimation INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Three NOT NULL text columns with no key.
      driver.execute(null, """
          |CREATE TABLE tokenModel (
          |    api TEXT NOT NULL,
          |    password TEXT NOT NULL,
          |    username TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The pair (method, model) is the primary key, so each combination appears at most once, and
      // ruleValidatorsModel rows point to it.
      driver.execute(null, """
          |CREATE TABLE validationRulesModel (
          |    method TEXT NOT NULL,
          |    model TEXT NOT NULL,
          |    PRIMARY KEY (method, model)
          |)
          """.trimMargin(), 0)
      // Each row belongs to one validationRulesModel row through (method, model); deleting that
      // parent deletes its rule rows, but only when SQLite foreign key enforcement is switched on
      // for the connection. The parent key cannot change while children refer to it because of ON
      // UPDATE NO ACTION.
      driver.execute(null, """
          |CREATE TABLE ruleValidatorsModel (
          |    key TEXT NOT NULL,
          |    validationRulesModelMethod TEXT NOT NULL,
          |    validationRulesModelModel TEXT NOT NULL,
          |    PRIMARY KEY (validationRulesModelMethod, validationRulesModelModel, key),
          |    FOREIGN KEY (validationRulesModelMethod, validationRulesModelModel)
          |        REFERENCES validationRulesModel (method, model)
          |        ON DELETE CASCADE ON UPDATE NO ACTION
          |)
          """.trimMargin(), 0)
      // The three-column foreign key matches the primary key of ruleValidatorsModel column for
      // column, so deleting a validationRulesModel row cascades through ruleValidatorsModel down
      // to these validator rows. The primary key includes validator, so one rule key can list
      // several validators but never the same one twice.
      driver.execute(null, """
          |CREATE TABLE validatorModel (
          |    ruleValidatorKey TEXT NOT NULL,
          |    validationRulesModelMethod TEXT NOT NULL,
          |    validationRulesModelModel TEXT NOT NULL,
          |    validator TEXT NOT NULL,
          |    PRIMARY KEY (ruleValidatorKey, validationRulesModelMethod, validationRulesModelModel, validator),
          |    FOREIGN KEY (validationRulesModelMethod, validationRulesModelModel, ruleValidatorKey)
          |        REFERENCES ruleValidatorsModel (validationRulesModelMethod, validationRulesModelModel, key)
          |        ON DELETE CASCADE ON UPDATE NO ACTION
          |)
          """.trimMargin(), 0)
      // WITHOUT ROWID requires a declared primary key, and brandId fills that role; rows are
      // stored ordered by brandId.
      driver.execute(null, """
          |CREATE TABLE vehicleBrandModel (
          |    brandId INTEGER PRIMARY KEY NOT NULL,
          |    logoUrl TEXT,
          |    name TEXT NOT NULL
          |) WITHOUT ROWID
          """.trimMargin(), 0)
      // The primary key (brandId, engineId) lets the same engineId appear under different brands,
      // but only once per brand.
      driver.execute(null, """
          |CREATE TABLE vehicleEngineModel (
          |    brandId INTEGER NOT NULL,
          |    brandName TEXT NOT NULL,
          |    engineCode TEXT,
          |    engineId INTEGER NOT NULL,
          |    enginePowerKW INTEGER,
          |    enginePowerPS INTEGER,
          |    fullName TEXT NOT NULL,
          |    PRIMARY KEY (brandId, engineId)
          |)
          """.trimMargin(), 0)
      // brandId is the primary key, so each brand keeps exactly one engines timestamp; writing a
      // second one for the same brand needs an update or replace.
      driver.execute(null, """
          |CREATE TABLE vehicleEnginesTimestampModel (
          |    brandId INTEGER NOT NULL PRIMARY KEY,
          |    enginesTimestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // modelId INTEGER PRIMARY KEY becomes the SQLite rowid, so a model id is unique across all
      // brands, not per brand.
      driver.execute(null, """
          |CREATE TABLE vehicleModelModel (
          |    brandId INTEGER NOT NULL,
          |    brandName TEXT NOT NULL,
          |    modelId INTEGER PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // One models timestamp per brandId, enforced by the primary key.
      driver.execute(null, """
          |CREATE TABLE vehicleModelsTimestampModel (
          |    brandId INTEGER NOT NULL PRIMARY KEY,
          |    modelsTimestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // A single column with no key; the schema does not stop several timestamp rows from being
      // stored.
      driver.execute(null, """
          |CREATE TABLE vehiclesTimestampModel (
          |    brandsTimestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Returns at once with QueryResult.Unit, since each execute above ran synchronously through
      // the driver.
      return QueryResult.Unit
    }

    // Callbacks whose afterVersion lies outside oldVersion until newVersion are dropped, and the
    // rest run in ascending order. Example: old 3, new 20, one callback at 5.
    // migrateIncremental(3, 6) runs the steps for 3, 4 and 5, then the callback runs, lastVersion
    // becomes 6, and the tail call migrateIncremental(6, 20) finishes the upgrade. Two callbacks
    // with the same afterVersion both run; the second one's incremental call spans 6 to 6 and does
    // nothing.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Holds the first version whose step has not yet run; each step range starts here, so no
      // step runs twice.
      var lastVersion = oldVersion

      // Run the schema steps up to each callback's version, then the callback itself
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
        .sortedBy { it.afterVersion }
        .forEach { callback ->
          migrateIncremental(driver, lastVersion, callback.afterVersion + 1)
          // Runs after the steps up to and including afterVersion have been applied, so the block
          // sees the schema at afterVersion + 1.
          callback.block(driver)
          // Moves the start past the callback's version so the next range resumes right after it.
          lastVersion = callback.afterVersion + 1
        }

      // With no callbacks in range, this one call covers the whole upgrade; when lastVersion
      // already equals newVersion, no step remains and nothing runs.
      if (lastVersion < newVersion) {
        migrateIncremental(driver, lastVersion, newVersion)
      }
      // Returns synchronously with QueryResult.Unit once all steps and callbacks have finished.
      return QueryResult.Unit
    }

    // Block k runs when oldVersion <= k < newVersion, meaning it upgrades version k to k + 1, and
    // blocks are checked in ascending order. Example: old 3, new 6 runs blocks 3, 4 and 5 only. No
    // block uses IF NOT EXISTS or copies data, so each block must run at most once per database,
    // which migrate ensures by never overlapping its ranges.
    private fun migrateIncremental(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit>  {
      // Step 1 to 2 adds tokenModel.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE tokenModel (
            |    api TEXT NOT NULL,
            |    password TEXT NOT NULL,
            |    username TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 2 to 3 creates the validation tables with the columns validationRulesMethod and
      // validationRulesModel. Step 5 to 6 later drops them and rebuilds them under other column
      // names.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |CREATE TABLE validationRulesModel (
            |    method TEXT NOT NULL,
            |    model TEXT NOT NULL,
            |    PRIMARY KEY (method, model)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE ruleValidatorsModel (
            |    key TEXT NOT NULL,
            |    validationRulesMethod TEXT NOT NULL,
            |    validationRulesModel TEXT NOT NULL,
            |    PRIMARY KEY (validationRulesMethod, validationRulesModel, key),
            |    FOREIGN KEY (validationRulesMethod, validationRulesModel)
            |        REFERENCES validationRulesModel (method, model)
            |        ON DELETE CASCADE ON UPDATE NO ACTION
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE validatorModel (
            |    ruleValidatorKey TEXT NOT NULL,
            |    validationRulesMethod TEXT NOT NULL,
            |    validationRulesModel TEXT NOT NULL,
            |    validator TEXT NOT NULL,
            |    PRIMARY KEY (ruleValidatorKey, validationRulesMethod, validationRulesModel, validator),
            |    FOREIGN KEY (validationRulesMethod, validationRulesModel, ruleValidatorKey)
            |        REFERENCES ruleValidatorsModel (validationRulesMethod, validationRulesModel, key)
            |        ON DELETE CASCADE ON UPDATE NO ACTION
            |)
            """.trimMargin(), 0)
      }
      // Step 3 to 4 adds hwModel.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """
            |CREATE TABLE hwModel (
            |    name TEXT NOT NULL,
            |    priority INTEGER NOT NULL,
            |    rawKey TEXT NOT NULL,
            |    serialNumber TEXT
            |)
            """.trimMargin(), 0)
      }
      // Step 4 to 5 adds settingsModel.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, """
            |CREATE TABLE settingsModel (
            |    advancedFeaturesEnabled INTEGER NOT NULL,
            |    autoLogin INTEGER NOT NULL,
            |    bluetoothMode INTEGER NOT NULL,
            |    confirmUnsynchronizedMeasurement INTEGER NOT NULL,
            |    gpsEnabled INTEGER NOT NULL,
            |    language INTEGER NOT NULL,
            |    modificationsMadeManually INTEGER NOT NULL,
            |    openingAnimation INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 5 to 6 rebuilds the three validation tables with the validationRulesModel-prefixed
      // column names that create also uses. Nothing is copied across, so any rows they held are
      // gone after this step.
      if (oldVersion <= 5 && newVersion > 5) {
        // The parent table is dropped first, then the two tables that reference it.
        driver.execute(null, "DROP TABLE validationRulesModel", 0)
        driver.execute(null, "DROP TABLE ruleValidatorsModel", 0)
        driver.execute(null, "DROP TABLE validatorModel", 0)
        driver.execute(null, """
            |CREATE TABLE validationRulesModel (
            |    method TEXT NOT NULL,
            |    model TEXT NOT NULL,
            |    PRIMARY KEY (method, model)
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE ruleValidatorsModel (
            |    key TEXT NOT NULL,
            |    validationRulesModelMethod TEXT NOT NULL,
            |    validationRulesModelModel TEXT NOT NULL,
            |    PRIMARY KEY (validationRulesModelMethod, validationRulesModelModel, key),
            |    FOREIGN KEY (validationRulesModelMethod, validationRulesModelModel)
            |        REFERENCES validationRulesModel (method, model)
            |        ON DELETE CASCADE ON UPDATE NO ACTION
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE validatorModel (
            |    ruleValidatorKey TEXT NOT NULL,
            |    validationRulesModelMethod TEXT NOT NULL,
            |    validationRulesModelModel TEXT NOT NULL,
            |    validator TEXT NOT NULL,
            |    PRIMARY KEY (ruleValidatorKey, validationRulesModelMethod, validationRulesModelModel, validator),
            |    FOREIGN KEY (validationRulesModelMethod, validationRulesModelModel, ruleValidatorKey)
            |        REFERENCES ruleValidatorsModel (validationRulesModelMethod, validationRulesModelModel, key)
            |        ON DELETE CASCADE ON UPDATE NO ACTION
            |)
            """.trimMargin(), 0)
      }
      // Step 6 to 7 adds carModel, identical to the one in create.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """
            |CREATE TABLE carModel (
            |    brandLogoData BLOB,
            |    brandName TEXT,
            |    engineName TEXT,
            |    gearNo INTEGER,
            |    gearRatio REAL,
            |    lastMeasurementUpdatedTimestampS INTEGER NOT NULL DEFAULT 0,
            |    localId INTEGER,
            |    massKg INTEGER,
            |    modelName TEXT,
            |    name TEXT NOT NULL,
            |    registrationNumber TEXT,
            |    remoteId INTEGER,
            |    /**
            |     @Syncable.SyncStatus
            |     */
            |    syncStatus INTEGER NOT NULL,
            |    /**
            |     @CarModelExt.DriveType
            |     */
            |    transmission INTEGER,
            |    vehicleBrandId INTEGER,
            |    vin TEXT,
            |    wheelAspectRatio INTEGER,
            |    /**
            |     TODO: get rid of me!
            |     @Deprecated("Use ::wheelWidthMm, ::wheelAspectRatio & ::wheelRimDiameterInches")
            |     */
            |    wheelDiameterM REAL,
            |    wheelRimDiameterInches REAL,
            |    wheelWidthMm INTEGER
            |)
            """.trimMargin(), 0)
      }
      // Step 7 to 8 adds measurementSettingsModel.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, """
            |CREATE TABLE measurementSettingsModel (
            |    confirmMeasurementAbort INTEGER NOT NULL,
            |    confirmMeasurementRepetition INTEGER NOT NULL,
            |    confirmVehicleDataOverwrite INTEGER NOT NULL,
            |    engineSpeedStartingPoint INTEGER NOT NULL,
            |    minimalAccelerationTime INTEGER NOT NULL,
            |    minimalDecelerationTime INTEGER NOT NULL,
            |    modificationsMadeManually INTEGER NOT NULL,
            |    speedUnits INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 8 to 9 adds resultSettingsModel without temperatureUnits; step 19 to 20 adds that
      // column.
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """
            |CREATE TABLE resultSettingsModel (
            |    enginePowerUnits INTEGER,
            |    modificationsMadeManually INTEGER NOT NULL,
            |    normalization INTEGER,
            |    powerType INTEGER,
            |    torqueUnits INTEGER
            |)
            """.trimMargin(), 0)
      }
      // Step 9 to 10 adds pendingMeasurementResultModel.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, """
            |CREATE TABLE pendingMeasurementResultModel (
            |    bufferSizeB INTEGER NOT NULL,
            |    carMassKg INTEGER NOT NULL,
            |    chartData TEXT NOT NULL,
            |    chartDataCrc TEXT NOT NULL,
            |    engineRpmAtMaxOutputPower INTEGER NOT NULL,
            |    engineRpmAtMaxOutputTorque INTEGER NOT NULL,
            |    engineRpmAtWheelMaxOutputPower INTEGER NOT NULL,
            |    engineRpmAtWheelMaxOutputTorque INTEGER NOT NULL,
            |    gearNo INTEGER NOT NULL,
            |    gearRatio REAL NOT NULL,
            |    id TEXT NOT NULL,
            |    maxOutputPowerHp REAL NOT NULL,
            |    maxOutputTorqueNm REAL NOT NULL,
            |    maxSpeedKmh INTEGER NOT NULL,
            |    pressureHPa REAL NOT NULL,
            |    rawDataChunks TEXT,
            |    rawDataChunksCrc TEXT,
            |    rawDataCrc TEXT NOT NULL,
            |    temperatureC REAL NOT NULL,
            |    wheelAspectRatio INTEGER NOT NULL,
            |    wheelMaxOutputPowerHp REAL NOT NULL,
            |    wheelMaxOutputTorqueNm REAL NOT NULL,
            |    wheelRimDiameterInches REAL NOT NULL,
            |    wheelWidthMm INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 10 to 11 adds vehicleBrandModel as a WITHOUT ROWID table keyed by brandId.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, """
            |CREATE TABLE vehicleBrandModel (
            |    brandId INTEGER PRIMARY KEY NOT NULL,
            |    logoUrl TEXT,
            |    name TEXT NOT NULL
            |) WITHOUT ROWID
            """.trimMargin(), 0)
      }
      // Step 11 to 12 adds vehicleEngineModel with its composite key.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, """
            |CREATE TABLE vehicleEngineModel (
            |    brandId INTEGER NOT NULL,
            |    brandName TEXT NOT NULL,
            |    engineCode TEXT,
            |    engineId INTEGER NOT NULL,
            |    enginePowerKW INTEGER,
            |    enginePowerPS INTEGER,
            |    fullName TEXT NOT NULL,
            |    PRIMARY KEY (brandId, engineId)
            |)
            """.trimMargin(), 0)
      }
      // Step 12 to 13 adds vehicleModelModel.
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, """
            |CREATE TABLE vehicleModelModel (
            |    brandId INTEGER NOT NULL,
            |    brandName TEXT NOT NULL,
            |    modelId INTEGER PRIMARY KEY NOT NULL,
            |    name TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 13 to 14 adds measurementResultModel.
      if (oldVersion <= 13 && newVersion > 13) {
        driver.execute(null, """
            |CREATE TABLE measurementResultModel (
            |    carId INTEGER,
            |    carMassKg INTEGER,
            |    chartDataBufferSizeB INTEGER,
            |    chartDataCrc TEXT,
            |    chartDataData TEXT,
            |    engineRpmAtMaxOutputPower INTEGER NOT NULL,
            |    engineRpmAtMaxOutputTorque INTEGER NOT NULL,
            |    engineRpmAtWheelMaxOutputPower INTEGER NOT NULL,
            |    engineRpmAtWheelMaxOutputTorque INTEGER NOT NULL,
            |    gearRatio REAL,
            |    localId INTEGER,
            |    maxOutputPowerHp REAL NOT NULL,
            |    maxOutputTorqueNm REAL NOT NULL,
            |    maxSpeedKmh INTEGER,
            |    name TEXT NOT NULL,
            |    normalization INTEGER,
            |    pressureHPa REAL NOT NULL,
            |    rawDataChunksCrc TEXT,
            |    rawDataChunksData TEXT,
            |    rawDataCrc TEXT,
            |    remoteId INTEGER,
            |    serialNumber TEXT,
            |    syncStatus INTEGER NOT NULL,
            |    temperatureC REAL NOT NULL,
            |    transmission INTEGER,
            |    updatedTimestampS INTEGER NOT NULL,
            |    wheelAspectRatio INTEGER,
            |    wheelMaxOutputPowerHp REAL NOT NULL,
            |    wheelMaxOutputTorqueNm REAL NOT NULL,
            |    wheelRimDiameterInches REAL,
            |    wheelWidthMm INTEGER
            |)
            """.trimMargin(), 0)
      }
      // Step 14 to 15 adds resultLineModel and reportSettingsModel together.
      if (oldVersion <= 14 && newVersion > 14) {
        driver.execute(null, """
            |CREATE TABLE resultLineModel (
            |    color INTEGER NOT NULL,
            |    size INTEGER NOT NULL,
            |    type INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE reportSettingsModel (
            |    displayCarName INTEGER NOT NULL,
            |    displayCarRegistrationNumber INTEGER NOT NULL,
            |    displayCarVin INTEGER NOT NULL,
            |    modificationsMadeManually INTEGER NOT NULL,
            |    powerLines TEXT NOT NULL,
            |    resultsOrder INTEGER NOT NULL,
            |    torqueLines TEXT NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 15 to 16 adds profileSettingsModel.
      if (oldVersion <= 15 && newVersion > 15) {
        driver.execute(null, """
            |CREATE TABLE profileSettingsModel (
            |    address TEXT,
            |    city TEXT,
            |    companyEMail TEXT,
            |    companyName TEXT,
            |    country TEXT,
            |    eMail TEXT,
            |    logo BLOB,
            |    name TEXT,
            |    phoneNumber TEXT,
            |    website TEXT,
            |    zipCodeOrPostalCode TEXT
            |)
            """.trimMargin(), 0)
      }
      // Step 16 to 17 adds performanceResultModel.
      if (oldVersion <= 16 && newVersion > 16) {
        driver.execute(null, """
            |CREATE TABLE performanceResultModel (
            |    carId INTEGER NOT NULL,
            |    createdTimestampS INTEGER NOT NULL,
            |    distanceIntervalsM TEXT NOT NULL,
            |    localId INTEGER,
            |    maxSpeedKmh INTEGER,
            |    remoteId INTEGER,
            |    slope TEXT,
            |    speedIntervalsKmh TEXT NOT NULL,
            |    syncStatus INTEGER NOT NULL,
            |    timeIntervalsS TEXT NOT NULL,
            |    totalDistanceM REAL NOT NULL,
            |    totalTimeS REAL NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 17 to 18 adds the three vehicle timestamp tables in one step.
      if (oldVersion <= 17 && newVersion > 17) {
        driver.execute(null, """
            |CREATE TABLE vehiclesTimestampModel (
            |    brandsTimestamp INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE vehicleModelsTimestampModel (
            |    brandId INTEGER NOT NULL PRIMARY KEY,
            |    modelsTimestamp INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE vehicleEnginesTimestampModel (
            |    brandId INTEGER NOT NULL PRIMARY KEY,
            |    enginesTimestamp INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 18 to 19 adds launchModel.
      if (oldVersion <= 18 && newVersion > 18) {
        driver.execute(null, """
            |CREATE TABLE launchModel (
            |    count INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Step 19 to 20 appends temperatureUnits as a nullable column, so rows already in
      // resultSettingsModel read NULL for it until they are written again.
      if (oldVersion <= 19 && newVersion > 19) {
        driver.execute(null, "ALTER TABLE resultSettingsModel ADD COLUMN temperatureUnits INTEGER", 0)
      }
      // Returns synchronously once every step in range has run.
      return QueryResult.Unit
    }
  }
}
