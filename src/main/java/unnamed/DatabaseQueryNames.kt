package unnamed

// Query groups that callers name differently from their declaration.
typealias VehicleModelQueries = VehicleModelModelQueries

typealias VehicleModelsTimestampModelQueries = VehicleModelsTimestampQueries

typealias SelectMinLocalId = MinLocalId
typealias MeasurementSummary = MinLocalId
internal typealias RangeListConverter = FloatListConverter
typealias VehicleModel = VehicleModelModel
