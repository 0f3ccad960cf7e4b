package unnamed

// Query groups that callers name differently from their declaration.
typealias VehicleModelQueries = VehicleModelModelQueries

typealias VehicleModelsTimestampModelQueries = VehicleModelsTimestampQueries

typealias SelectMinLocalId = MinLocalId
typealias MeasurementSummary = MinLocalId
internal typealias RangeListConverter = FloatListConverter
typealias SettingsStoreFacade2 = SettingsStoreRx
typealias VehicleModel = VehicleModelModel
typealias DatabaseTransactions = app.cash.sqldelight.Transacter
