/*
 * Connects the AppDatabase companion to DatabaseImpl through two internal KClass<AppDatabase>
 * extensions. One returns DatabaseImpl's schema. The other constructs DatabaseImpl from a driver
 * plus one adapter object for each table with custom column types. Being internal, they keep the
 * concrete class out of the module's public surface while AppDatabase.Schema and AppDatabase(...)
 * still reach it.
 */
package unnamed

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass

internal val KClass<AppDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = DatabaseImpl.Schema

/**
 * Passes every argument unchanged and in the same order to the DatabaseImpl constructor. Because
 * the arguments are positional, the parameter order must stay in step with both that constructor
 * and AppDatabase.invoke.
 */
internal fun KClass<AppDatabase>.newInstance(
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
): AppDatabase = DatabaseImpl(
    driver,
    calibrationSettingsModelAdapter,
    carModelAdapter,
    launchModelAdapter,
    measurementResultModelAdapter,
    measurementSettingsModelAdapter,
    pendingMeasurementResultModelAdapter,
    performanceResultModelAdapter,
    reportSettingsModelAdapter,
    resultSettingsModelAdapter,
    settingsModelAdapter,
    vehicleBrandModelAdapter,
    vehicleEngineModelAdapter,
    vehicleEnginesTimestampModelAdapter,
    vehicleModelModelAdapter,
    vehicleModelsTimestampModelAdapter,
)
