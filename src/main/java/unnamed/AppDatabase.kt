/*
 * Declares the entry point to the SQLDelight database. Callers get the table schema from Schema,
 * build an instance with AppDatabase(driver, adapters...), and then reach each table's statements
 * through one query property per group. Both companion members forward to KClass extensions, so
 * the concrete type never appears in this interface. Because AppDatabase extends Transacter,
 * callers can wrap several query calls in one transaction.
 */
package unnamed

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

interface AppDatabase : Transacter {

    companion object {

        /**
         * The getter reads AppDatabase::class.schema on every access, which hands back the schema
         * object of the concrete implementation, used by a driver to create or migrate the tables.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = AppDatabase::class.schema

        /**
         * Lets callers write AppDatabase(driver, ...) as if calling a constructor. The adapters
         * are forwarded positionally to newInstance, so a new adapter must be added at the same
         * position here, in newInstance and in the implementation's constructor.
         */
        operator fun invoke(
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
        ): AppDatabase {
            return AppDatabase::class.newInstance(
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
        }
    }

    /**
     * One property per query group. Groups such as hwModelQueries, vacuumQueries or
     * tokenModelQueries have no adapter parameter in invoke, so their columns need no custom
     * conversion.
     */
    val calibrationSettingsModelQueries: CalibrationSettingsModelQueries
    val carModelQueries: CarModelQueries
    val hwModelQueries: HwModelQueries
    val launchModelQueries: LaunchModelQueries
    val vacuumQueries: VacuumQueries
    val measurementResultModelQueries: MeasurementResultModelQueries
    val measurementSettingsModelQueries: MeasurementSettingsModelQueries
    val pendingMeasurementResultQueries: PendingMeasurementResultQueries
    val performanceResultQueries: PerformanceResultQueries
    val profileSettingsModelQueries: ProfileSettingsModelQueries
    val reportSettingsModelQueries: ReportSettingsModelQueries
    val resultSettingsModelQueries: ResultSettingsModelQueries
    val settingsModelQueries: SettingsModelQueries
    val tokenModelQueries: TokenModelQueries
    val validationRulesQueries: ValidationRulesQueries
    val vehicleBrandModelQueries: VehicleBrandModelQueries
    val vehicleEngineModelQueries: VehicleEngineModelQueries
    val vehicleEnginesTimestampModelQueries: VehicleEnginesTimestampModelQueries
    val vehicleModelQueries: VehicleModelQueries
    val vehicleModelsTimestampQueries: VehicleModelsTimestampQueries
    val vehiclesTimestampQueries: VehiclesTimestampQueries
}
