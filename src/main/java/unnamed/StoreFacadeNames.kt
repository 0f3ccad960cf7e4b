package unnamed

// Store facades that callers name differently from their declaration.
typealias CarStoreFacade = CarDataSource

typealias MeasurementResultStoreFacade = MeasurementRepository

typealias SettingsServiceFacade = SettingsRepository

typealias CalibrationSettingsDataSource = SettingsService

typealias ServiceTypeD = SettingsService

typealias CalibrationStoreFacade = SettingsStoreFacade
